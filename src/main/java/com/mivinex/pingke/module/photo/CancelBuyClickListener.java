/*
 * Click handler that calls submitPicCount on the grid activity and then cancels the
 * MultiButtonDialog it was built with.
 */
package com.mivinex.pingke.module.photo;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;

class CancelBuyClickListener implements android.view.View.OnClickListener {
	final PhotoGridActivity activity;
	private final MultiButtonDialog dialog;

	CancelBuyClickListener(PhotoGridActivity activity, MultiButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		activity.submitPicCount();
		dialog.cancel();
	}
}
