package com.mivinex.pingke.module.personal;

import android.view.View;

/**
 * Close button of the login gift page.
 */
class CloseClickListener implements View.OnClickListener {
	final ContinueLoginGiftActivity activity;

	CloseClickListener(ContinueLoginGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
