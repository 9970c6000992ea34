/*
 * Deferred hang-up that CallEventHandler posts to the main looper.
 */
package com.mivinex.plugin.call.module.telephony;

import android.content.Context;

class EndCallRunnable implements Runnable {

	private final Context context;

	EndCallRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		TelephonyController.getInstance(context).endCall();
	}
}
