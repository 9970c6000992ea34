/*
 * Click handler that cancels the detail activity's option dialog; it reads optionDialog without a
 * null check, so the dialog must exist when clicked.
 */
package com.mivinex.pingke.module.photo;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	final PhotoDetailsActivity activity;

	CancelClickListener(PhotoDetailsActivity photodetailsactivity) {
		activity = photodetailsactivity;
	}

	public void onClick(View view) {
		activity.optionDialog.cancel();
	}
}
