/*
 * Click handler that cancels the MultiButtonDialog passed at construction and does nothing else,
 * leaving the grid activity's state unchanged.
 */
package com.mivinex.pingke.module.photo;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;

class DialogCancelListener implements android.view.View.OnClickListener {
	final PhotoGridActivity activity;
	private final MultiButtonDialog dialog;

	DialogCancelListener(PhotoGridActivity photogridactivity, MultiButtonDialog multibuttondialog) {
		activity = photogridactivity;
		dialog = multibuttondialog;
	}

	public void onClick(View view) {
		dialog.cancel();
	}
}
