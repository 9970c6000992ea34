/*
 * Writes a row checkbox's state back into its bound Notification. Checked sets flag to 1 and
 * unchecked sets it to 0, and ShowNotificationActivity later reads these flags to pick the items
 * to delete.
 */
package com.mivinex.pingke.module.more;

import android.widget.CompoundButton;

import com.mivinex.pingke.model.vo.Notification;

class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final NotificationAdapter adapter;
	
	private final Notification notification;
	
	NotificationCheckListener(NotificationAdapter adapter, Notification notification) {
		this.adapter = adapter;
		this.notification = notification;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Setting a CompoundButton to the state it already has fires no further change
			// callback, so this call does not recurse.
			buttonView.setChecked(true);
			notification.flag = 1;
		} else
		{
			buttonView.setChecked(false);
			notification.flag = 0;
		}
	}
}
