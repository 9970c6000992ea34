package com.mivinex.pingke.module.home;

import android.support.v4.view.ViewPager;

/** Enters the home screen once the user swipes past the last guide page. */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == GuidePagerAdapter.PAGES.length) {
			activity.enterHome();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
