/*
 * Runs 3 s after dismiss. If preferences record that the ringer was muted, it asks
 * TelephonyController to unmute and clears the flag, so a later run does nothing until the flag is
 * set again.
 */
package com.mivinex.plugin.call.module.theme;

import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.module.telephony.TelephonyController;

class UnmuteRunnable implements Runnable {

	final CallShowController controller;

	UnmuteRunnable(CallShowController ctrl) {
		controller = ctrl;
	}

	@Override
	public void run() {
		boolean isRingingMute = AppPrefs.getInstance(controller.context).isRingingMute(true);
		Logger.info(controller.tag, "isRingingMute==>" + isRingingMute);
		if (isRingingMute) {
			TelephonyController.getInstance(controller.context).unmuteRinger();
			AppPrefs.getInstance(controller.context).setRingingMute(false);
		}
	}
}
