/*
 * Click listener that finishes the ShowNotificationActivity it holds; that activity attaches it to
 * its title bar's left icon.
 */
package com.mivinex.pingke.module.more;

import android.view.View;

class NotificationFinishListener implements View.OnClickListener {
	
	final ShowNotificationActivity activity;
	
	NotificationFinishListener(ShowNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
