/*
 * Applies BindPhoneDialog's posted messages on the UI thread. Code 1 closes the dialog with a
 * success toast, 5 shows a toast, 3 advances the send-code countdown, and 6 replaces the dialog
 * with a non-cancellable ActionDialog whose button restarts the app.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BindPhoneHandler extends Handler{

	final BindPhoneDialog dialog;

	BindPhoneHandler(BindPhoneDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				dialog.cancel();
				Toast.makeText(dialog.activity2, 2131165225,
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(dialog.activity2, 2131165226,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// This is a pre-decrement: from 60, the first tick shows "(59)". After the 60th
				// tick the value is 0, so the countdown stops, resets to 60 and re-enables
				// sending.
				int remaining = -- dialog.remainingSeconds;
				dialog. sendCodeButton.setText(new StringBuilder()
						.append(dialog.activity2.getString(2131165229))
						.append("(").append(remaining).append(")").toString());
				if (dialog.remainingSeconds == 0) {
					dialog.stopCountdown();
					dialog.remainingSeconds = 60;
					dialog.sendCodeButton.setEnabled(true);
				}
				break;
			case 6:
				ActionDialog ad = new ActionDialog(dialog.activity2,
						new RestartClickListener(this));
				dialog.cancel();
				ad.show();
				break;
			default:
				break;
		}
	}
}
