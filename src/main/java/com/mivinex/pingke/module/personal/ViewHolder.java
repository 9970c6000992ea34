/*
 * Holds the views of one list row (avatar, name, info text and action button) together with the
 * GiftListAdapter passed in.
 */
package com.mivinex.pingke.module.personal;

import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolder {
	public NetworkImageView avatar;
	public TextView nameText;
	public TextView infoText;
	public Button actionButton;
	final GiftListAdapter	outer;
	
	ViewHolder(GiftListAdapter g)
	{
		outer = g;
	}
}
