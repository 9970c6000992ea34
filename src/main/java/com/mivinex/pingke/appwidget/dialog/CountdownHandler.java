/*
 * On each tick, updates the primary button's "继续(n)" label. At the last tick (n = 1), it cancels
 * the dialog and calls the confirm listener with a null view.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final CountdownDialog dialog;

	CountdownHandler(CountdownDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
//			更新按钮文字的时长显示
			dialog.setPrimaryText("继续(" + msg.arg1 + ")");
//			3秒时,调用回调
			if (msg.arg1 == 1) {
				// The state is checked again on the UI thread, because it may have changed after
				// the tick was sent.
				if (!dialog.userConfirmed || dialog.isShowing()){
					dialog.cancel();
					if (dialog.confirmListener != null){
						dialog.confirmListener.onClick(null);
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
