/*
 * Holds a row's child views on the row's tag so GameListAdapter.getView can rebind a recycled row
 * without looking them up again.
 */
package com.mivinex.pingke.module.probe;

import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolder{
	final GameListAdapter adapter;
	NetworkImageView iconView;
	TextView nameView;
	TextView describeView;
	Button actionButton;
	TextView tagView;
	
	ViewHolder(GameListAdapter adapter){
		this.adapter = adapter;
	}
}
