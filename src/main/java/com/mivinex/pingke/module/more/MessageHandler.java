/*
 * Sets the downloaded bitmap as the message screen's background when it receives
 * HANDLER_SHOW_BACKGROUND. It holds the activity through a WeakReference, so a queued message does
 * not keep the activity alive. Messages that arrive after the activity has been collected are
 * dropped.
 */
package com.mivinex.pingke.module.more;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MessageHandler extends Handler {
	
	final static int HANDLER_SHOW_BACKGROUND = 1;
	
	WeakReference<ShowMessageActivity> activityRef;
	
	public MessageHandler(ShowMessageActivity activity) {
		activityRef = new WeakReference<ShowMessageActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ShowMessageActivity activity = activityRef.get();
		if (null == activity) {
			return;
		}
		switch (msg.what) {
		case HANDLER_SHOW_BACKGROUND:
			// It reads the bitmap field that BackPicLoadTask's loadBackground wrote on a pool
			// thread before posting this message.
			activity.container.setBackgroundDrawable(new BitmapDrawable(activity.bitmap));
			break;
		}
	}
}
