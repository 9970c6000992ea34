/*
 * Replaces MainActivity's content with the View carried in msg.obj, whatever the message code.
 */
package com.mivinex.plugin.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ViewUpdateHandler extends Handler {

    final MainActivity    activity;

	ViewUpdateHandler(MainActivity activity){
        this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A message whose obj is not a View throws ClassCastException here.
		activity.setContentView((View)msg.obj);
	}
}
