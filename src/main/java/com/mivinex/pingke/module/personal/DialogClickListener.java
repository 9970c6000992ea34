package com.mivinex.pingke.module.personal;

import android.view.View;

/**
 * Confirm handler of the already-bound dialog: clears the user and restarts the app.
 */
class DialogClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	DialogClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.restartApp();
	}
}
