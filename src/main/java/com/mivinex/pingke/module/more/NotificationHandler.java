/*
 * Handler that applies queued UI updates to a ShowNotificationActivity: it reaches the activity
 * through a weak reference and, for known message codes, refreshes the list adapter and can toggle
 * the select-all state and its button label.
 */
package com.mivinex.pingke.module.more;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class NotificationHandler extends Handler {
	/**
	 * Held strongly and used only to resolve the toggle's label strings.
	 */
	final ShowNotificationActivity activity;
	
	/**
	 * Weak so pending messages do not keep the activity alive; once it is collected, handleMessage
	 * returns without doing anything.
	 */
	WeakReference<ShowNotificationActivity> activityRef;
	
	public NotificationHandler(ShowNotificationActivity activity,
			ShowNotificationActivity showNotificationActivity) {
		super();
		this.activity = activity;
		this.activityRef = new WeakReference<>(showNotificationActivity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ShowNotificationActivity act = activityRef.get();
		if(act == null) return;
		switch (msg.what) {
		case 1:
			if (act.adapter != null) {
				act.adapter.notifyDataSetChanged();
			}
			break;
		// What 1 only refreshes, 2 also flips allSelected and swaps the toggle text.
		case 2:
			// toggle the display state and update the switch text
			if (act.allSelected) {
				act.allSelected = false;
				if (act.selectAllButton != null)
					act.selectAllButton.setText(activity.getString(2131165344));
			} else {
				act.allSelected = true;
				if (act.selectAllButton != null)
					act.selectAllButton.setText(activity.getString(2131165382));
			}
			if (act.adapter != null) {
				act.adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
}
