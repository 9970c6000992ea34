/*
 * Worker-thread ticker: three one-second sleeps, each followed by a 1001 message carrying 3, 2,
 * then 1. It stops early once the user confirms or the dialog is no longer showing.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.os.Message;
import android.os.SystemClock;

class CountdownTask implements Runnable {

	final CountdownDialog dialog;

	CountdownTask(CountdownDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		for (int i = 3; i > 0; i--) {
			// The label reads (3) for two seconds, since the initial text and the first tick both
			// show 3.
			SystemClock.sleep(1000L);
			if (dialog.userConfirmed || !dialog.isShowing()) {
				break;
			} else {
				Message msg = new Message();
				msg.what = 1001;
				msg.arg1 = i;
				dialog.tickHandler.sendMessage(msg);
			}
		}
	}
}
