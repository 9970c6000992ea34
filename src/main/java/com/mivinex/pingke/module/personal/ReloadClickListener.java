package com.mivinex.pingke.module.personal;

import android.view.View;

/**
 * Retry click; all reload work happens in activity.loadPersonData().
 */
class ReloadClickListener implements View.OnClickListener {

	final PersonalActivity activity;

	ReloadClickListener(PersonalActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.loadPersonData();
	}
}
