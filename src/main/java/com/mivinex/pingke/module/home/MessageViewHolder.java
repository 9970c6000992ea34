/*
 * Holds the four views of one message row. newView sets them and bindView reads them, so each view
 * is looked up once per row.
 */
package com.mivinex.pingke.module.home;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

//消息列表元素视图holder
class MessageViewHolder {
	
	final MessageCursorAdapter adapter;

	MessageViewHolder(MessageCursorAdapter adapter) {
		this.adapter = adapter;
	}
	
	NetworkImageView icon;
	
	TextView title;
	
	TextView content;
	
	TextView time;
}
