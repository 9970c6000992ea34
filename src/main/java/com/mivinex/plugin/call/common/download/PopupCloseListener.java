/*
 * Both a click handler and a Runnable, so the close button and a posted task both dismiss the
 * popup through the manager.
 */
package com.mivinex.plugin.call.common.download;

import android.view.View;

class PopupCloseListener implements View.OnClickListener, Runnable {

	final PopupManager manager;

	PopupCloseListener(PopupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.dismissPopup();
	}

	@Override
	public void run() {
		manager.dismissPopup();
	}
}
