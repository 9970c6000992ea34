/*
 * A TimerTask that posts message 3 to the activity's jsBridge handler on each tick; WebViewHandler
 * treats 3 as one countdown second.
 */
package com.mivinex.pingke.module.personal;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final WebViewActivity activity;
	
	CountdownTask(WebViewActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.jsBridge.sendEmptyMessage(3);
	}
}
