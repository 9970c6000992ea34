/*
 * Attached to the page's progress dialog; back dismisses the dialog and finishes the page, and
 * returning true consumes the key.
 */
package com.mivinex.pingke.module.personal;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the loading spinner closes the page.
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {
	final ContinueLoginGiftActivity activity;

	ProgressKeyListener(ContinueLoginGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		// Other keys go on to the dialog's usual handling.
		return false;
	}
}
