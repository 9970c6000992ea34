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
		if (msg.what == 10) {
			activity.displayedGifts.clear();
			activity.displayedGifts = activity.buildGiftList(activity.allGifts);
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 11) {
			if (activity.countdownDialog != null) {
				activity.countdownDialog.setButtonText("继续(" + activity.countdownSeconds + ")");
				activity.countdownSeconds -= 1;
				if (activity.countdownSeconds < 0 && activity.countdownDialog.isShowing()) {
					activity.countdownDialog.cancel();
				}
			}
		}
	}
}
