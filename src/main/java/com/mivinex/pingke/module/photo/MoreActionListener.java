/*
 * Scroll-to-bottom handler for the photo grid that reports a statistics event, then decides
 * whether more photos may load. When allowed, the footer click is cleared, its text set and
 * submitPicCount called; otherwise the footer gets unlockClickListener and a counter drives
 * initViews.
 */
package com.mivinex.pingke.module.photo;

import com.mivinex.pingke.appwidget.view.ScrollToBottomListener;
import com.mivinex.plugin.statistics.StatisticsAgent;

class MoreActionListener implements ScrollToBottomListener {
	final PhotoGridActivity activity;

	MoreActionListener(PhotoGridActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onScrollToBottom() {
		StatisticsAgent.reportFlow(activity, "photo_more_click", String.valueOf(activity.typeInfo.id), null);
		boolean flag;
		// Example: isFree false, unlockImgBean 5, buyNum 30 and 30 grid items make flag false, so
		// loading is blocked.
		if (activity.typeInfo.isFree || activity.typeInfo.unlockImgBean <= 0 || activity.typeInfo.buyNum > activity.getGridView().getCount()) {
			flag = true;
		} else {
			flag = false;
		}
		if (!flag) {
			activity.setFooterText("\u70b9\u51fb\u83b7\u53d6\u66f4\u591a");
			activity.setFooterClickListener(activity.unlockClickListener);
			// Counter trace: currentPosition 0 becomes 1 and returns; on the next blocked scroll 1
			// becomes 2, is reset to 0 and initViews runs.
			activity.currentPosition = activity.currentPosition + 1;
			if (activity.currentPosition >= 2) {
				activity.currentPosition = 0;
				activity.initViews();
				return;
			}
		} else {
			activity.setFooterClickListener(null);
			activity.setFooterText("\u6b63\u5728\u52a0\u8f7d\u3002\u3002\u3002");
			activity.submitPicCount();
		}
	}
}
