/*
 * Opens TaskDetailActivity for the ad at a fixed list position. The entry's app summary goes in
 * the "ad" extra, and the adapter's context starts the activity.
 */
package com.mivinex.pingke.module.integral;

import android.content.Intent;
import android.view.View;

class AdDetailClickListener implements View.OnClickListener {
	private final int position;
	final AdAdapter adapter;
	
	AdDetailClickListener(AdAdapter adapter, int pos){
		this.adapter = adapter;
		this.position = pos;
	}
	@Override
	public void onClick(View v) {
		//点击后进入详情页
		Intent intent = new Intent(adapter.context,TaskDetailActivity.class);
		// The entry is read at click time, so the adapter must still hold an item at this
		// position.
		intent.putExtra("ad", adapter.getAdItem(position).getAppSummary());
		adapter.context.startActivity(intent);
	}

}
