/*
 * Pager listener that reports a preview statistics event with the img_id of each newly selected
 * page; the scroll callbacks do nothing.
 */
package com.mivinex.pingke.module.photo;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.mivinex.pingke.model.vo.FileTaskInfo;
import com.mivinex.plugin.statistics.StatisticsAgent;

class PageChangeListener implements OnPageChangeListener {
	final PhotoDetailsActivity activity;

	PageChangeListener(PhotoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// getPhotoBean returns null when the cursor cannot move to the position, and then no event
		// is sent.
		FileTaskInfo bean = activity.pagerAdapter.getPhotoBean(arg0);
		if (bean != null) {
			StatisticsAgent.reportFlow(activity, "photo_single_preview", String.valueOf(bean.downloaded), null);
		}
	}
}
