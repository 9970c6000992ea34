/*
 * Click handler that cancels the CountdownDialog passed at construction; no other state of the
 * grid activity changes on the click.
 */
package com.mivinex.pingke.module.photo;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.CountdownDialog;

class DismissClickListener implements android.view.View.OnClickListener {
	final PhotoGridActivity activity;
	private final CountdownDialog dialog;

	DismissClickListener(PhotoGridActivity photogridactivity, CountdownDialog countdowndialog) {
		activity = photogridactivity;
		dialog = countdowndialog;
	}

	public void onClick(View view) {
		dialog.cancel();
	}
}
