/*
 * Timeout callback armed by the controller's auto-dismiss; when the timer fires it tears down the
 * whole call screen.
 */
package com.mivinex.plugin.call.module.theme;

import com.mivinex.plugin.call.common.util.TimeoutListener;

class DismissCallback implements TimeoutListener {

	final CallShowController controller;

	DismissCallback(CallShowController ctrl) {
		this.controller = ctrl;
	}

	@Override
	public void onTimeout() {
		controller.dismiss();
	}
}
