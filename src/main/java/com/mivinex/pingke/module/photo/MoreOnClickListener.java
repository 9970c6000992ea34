/*
 * Click handler for the grid's more footer: it reports the same statistics event and applies the
 * same free, unlock-cost and buyNum-versus-count test as MoreActionListener, calling
 * submitPicCount when loading is allowed and initViews at once when not.
 */
package com.mivinex.pingke.module.photo;

import android.view.View;

import com.mivinex.plugin.statistics.StatisticsAgent;

class MoreOnClickListener implements android.view.View.OnClickListener {
	final PhotoGridActivity activity;

	MoreOnClickListener(PhotoGridActivity i) {
		activity = i;
	}

	public void onClick(View view) {
		StatisticsAgent.reportFlow(activity, "photo_more_click", String.valueOf(activity.typeInfo.id), null);
		boolean flag;
		if (activity.typeInfo.isFree || activity.typeInfo.unlockImgBean <= 0 || activity.typeInfo.buyNum > activity.getGridView().getCount()) {
			flag = true;
		} else {
			flag = false;
		}
		if (!flag) {
			activity.initViews();
			return;
		} else {
			activity.submitPicCount();
			return;
		}
	}
}
