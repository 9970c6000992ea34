package com.mivinex.pingke.module.personal;

import android.view.View;

/**
 * Confirm button of the reward dialog: closes it.
 */
class ReceiveDialogListener implements View.OnClickListener {
	final ContinueLoginGiftActivity activity;

	ReceiveDialogListener(ContinueLoginGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.receiveDialog.dismiss();
	}
}
