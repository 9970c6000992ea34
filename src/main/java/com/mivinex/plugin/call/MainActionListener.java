/*
 * Each callback writes one fixed word under the main activity's log tag and does nothing else, so
 * it only traces which call events arrive and in what order.
 */
package com.mivinex.plugin.call;

import com.mivinex.plugin.call.common.log.Logger;

/**
 * Logs the call events on the plugin's own screen.
 */
class MainActionListener implements CallActionListener {

	final MainActivity activity;

	MainActionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStyleException() {
		Logger.log(activity.tag, "styleException");
	}

	@Override
	public void onOutgoing() {
		Logger.log(activity.tag, "outgoing");
	}

	@Override
	public void onOffHook() {
		Logger.log(activity.tag, "offHook");
	}

	@Override
	public void onEndCallDownloadStart() {
		Logger.log(activity.tag, "endCallDownloadStart");
	}

	@Override
	public void onEndCallDownloadFinish() {
		Logger.log(activity.tag, "endCallDownloadFinish");
	}

	@Override
	public void onEndCall() {
		Logger.log(activity.tag, "endCall");
	}
}
