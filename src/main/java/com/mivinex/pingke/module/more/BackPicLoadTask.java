/*
 * Background job that loads the message screen's background picture and then tells the UI to show
 * it. It prefers the advertise's picture over the notification's and posts HANDLER_SHOW_BACKGROUND
 * to the activity's MessageHandler once loadBackground returns.
 */
package com.mivinex.pingke.module.more;

import android.text.TextUtils;

class BackPicLoadTask implements Runnable {
	final ShowMessageActivity activity;
	
	BackPicLoadTask(ShowMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.advertise != null) {
			if (TextUtils.isEmpty(activity.advertise.dBackPic)) {
				return;
			}
			activity.loadBackground(activity.advertise.dBackPic);
		} else if (activity.notification != null) {
			if (TextUtils.isEmpty(activity.notification.dBackPic)) {
				return;
			}
			activity.loadBackground(activity.notification.dBackPic);
		} else {
			return;
		}
		// This is reached only after loadBackground ran; no data or an empty picture URL returns
		// without posting anything.
		activity.handler.sendEmptyMessage(MessageHandler.HANDLER_SHOW_BACKGROUND);
	}

}
