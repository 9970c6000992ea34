/*
 * Shows a dialog whose primary button fires by itself after about three seconds. The caller's
 * listener is wrapped in ConfirmClickListener, and a CountdownTask thread posts ticks to
 * tickHandler.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

public class CountdownDialog extends MultiButtonDialog {

	View.OnClickListener confirmListener;

	boolean userConfirmed = false;

	public CountdownDialog(Activity caller) {
		super(caller);
	}

	Handler tickHandler = new CountdownHandler(this);
	@Override
	public void setPrimaryClickListener(View.OnClickListener l) {
		confirmListener = l;
		super.setPrimaryClickListener(new ConfirmClickListener(this));
	}

	public void showWithCountdown(String title, String hint) {
		super.show();
		this.setIconVisibility(View.GONE);
		setTitleText(title);
		setSubtitle(hint);
		setPrimaryText("继续(3)");
//		设置3秒自动提交
		new Thread(new CountdownTask(this)).start();
		// The flag is reset after the thread starts, but the thread sleeps a second before its
		// first check, so it reads the reset value.
		userConfirmed = false;
	}

}
