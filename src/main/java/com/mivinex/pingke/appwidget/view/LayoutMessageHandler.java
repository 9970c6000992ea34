/*
 * Handler callback that hides an FSVideoLayout's controls on message 10. It returns false, so the
 * Handler's own handleMessage still runs as well.
 */
package com.mivinex.pingke.appwidget.view;

import android.os.Handler;
import android.os.Message;

class LayoutMessageHandler implements Handler.Callback
{
	final FSVideoLayout layout;
	
	LayoutMessageHandler(FSVideoLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 10) {
		    layout.hideControls();
		}
		return false;
	}
	
}
