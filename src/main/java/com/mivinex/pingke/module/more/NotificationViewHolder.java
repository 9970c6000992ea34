/*
 * Caches the four views of one notification row so that NotificationAdapter can rebind a recycled
 * row without looking them up again. The adapter stores icon and badge but never sets them.
 */
package com.mivinex.pingke.module.more;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {

	final NotificationAdapter adapter;
	
	ImageView icon;
	ImageView badge;
	TextView contentText;
	CheckBox checkBox;
	
	NotificationViewHolder(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
}
