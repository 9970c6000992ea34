/*
 * Marks the CountdownDialog as confirmed, so the auto-submit countdown stops at its next check,
 * then passes the click on to the caller's listener.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

	final CountdownDialog dialog;

	ConfirmClickListener(CountdownDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.userConfirmed = true;
		dialog.confirmListener.onClick(v);
	}
}
