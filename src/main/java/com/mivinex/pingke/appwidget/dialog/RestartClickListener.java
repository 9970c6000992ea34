/*
 * Confirm action for the already-bound prompt. It calls restartApp on the BindPhoneDialog held by
 * the handler.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class RestartClickListener implements View.OnClickListener{

	final BindPhoneHandler handler;

	RestartClickListener(BindPhoneHandler handler){
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// restart app
		handler.dialog.restartApp();
	}
}
