/*
 * Row button handler for an installed game. On click it passes the row position to the adapter's
 * listener, if one is set.
 */
package com.mivinex.pingke.module.probe;

import android.view.View;

class OpenClickListener implements View.OnClickListener{
	
	final GameListAdapter adapter;
	int position = 0;

	public OpenClickListener(GameListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onOpen(position);
		}
	}

}
