/*
 * Timer task that posts message 3 to BindPhoneDialog's UI handler on each run, which drives the
 * countdown.
 */
package com.mivinex.pingke.appwidget.dialog;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask{

	final BindPhoneDialog dialog;

	CountdownTimerTask(BindPhoneDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.uiUpdateHandler.sendEmptyMessage(3);
	}
}
