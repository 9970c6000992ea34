/*
 * Dismisses the first-visit tip on the personal screen. On click it stores 1 as the
 * first-into-personal setting and hides the tip layout passed in at construction.
 */
package com.mivinex.pingke.module.personal;

import android.view.View;
import android.widget.RelativeLayout;

import com.mivinex.pingke.common.util.SettingsStore;

class PersonalTipDismissListener implements View.OnClickListener {
	final PersonalActivity activity;
	private final RelativeLayout tipLayout;

	PersonalTipDismissListener(PersonalActivity activity, RelativeLayout tipLayout) {
		super();
		this.activity = activity;
		this.tipLayout = tipLayout;
	}

	@Override
	public void onClick(View v) {
		SettingsStore.setFirstIntoPersonal(activity, 1);
		tipLayout.setVisibility(View.GONE);
	}
}
