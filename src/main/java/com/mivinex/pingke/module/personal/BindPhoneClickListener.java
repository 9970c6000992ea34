/*
 * Click handler that reports a "click_bind_phone" event to StatisticsAgent and then has the
 * activity show its bind-phone dialog.
 */
package com.mivinex.pingke.module.personal;

import android.view.View;

import com.mivinex.plugin.statistics.StatisticsAgent;

class BindPhoneClickListener implements View.OnClickListener {

	final PersonalActivity activity;

	BindPhoneClickListener(PersonalActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		StatisticsAgent.reportPage(activity, "click_bind_phone");
		activity.showBindDialog(activity);
	}
}
