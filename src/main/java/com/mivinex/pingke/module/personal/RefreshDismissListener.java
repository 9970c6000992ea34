/*
 * Stops the activity's timer whenever the dialog it listens to is dismissed, whichever dialog is
 * passed in.
 */
package com.mivinex.pingke.module.personal;

import android.content.DialogInterface;

class RefreshDismissListener implements DialogInterface.OnDismissListener {
	final PersonalActivity activity;

	RefreshDismissListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.stopTimer();
	}
}
