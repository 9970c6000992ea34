/*
 * Applies UI updates to the owning gift-list activity on the handler's thread, reading and writing
 * the activity's fields directly.
 */
package com.mivinex.pingke.module.personal;

import android.os.Handler;
import android.os.Message;

class GainGiftListHandler extends Handler {
	final GainGiftListActivity activity;

	GainGiftListHandler(GainGiftListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 10 rebuilds the displayed list from allGifts and tells the adapter to redraw.
		if (msg.what == 10) {
			activity.displayedGifts.clear();
			activity.displayedGifts = activity.buildGiftList(activity.allGifts);
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 11) {
			if (activity.multiButtonDialog != null) {
				activity.multiButtonDialog.setPrimaryText("继续(" + activity.pendingCount + ")");
				activity.pendingCount -= 1;
				if (activity.pendingCount < 0 && activity.multiButtonDialog.isShowing()) {
					activity.multiButtonDialog.cancel();
				}
			}
		}
	}
}
