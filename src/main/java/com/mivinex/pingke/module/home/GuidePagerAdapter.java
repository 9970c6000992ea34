/*
 * The ViewPager asks for pages by position; each page view is its own key object, added to the
 * container when created and removed when destroyed.
 */
package com.mivinex.pingke.module.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mivinex.pingke.R;

/**
 * Pages of the first-run guide: the guide pages, then an empty page that swiping onto enters the
 * home screen.
 */
class GuidePagerAdapter extends PagerAdapter {

	static final int[] PAGES = { R.layout.page_guide_lazy, R.layout.page_guide_personal };

	private final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// One more than the layouts: with two layouts the count is 3, and position 2 is the blank
		// page that GuidePageChangeListener watches for.
		return PAGES.length + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// attachToRoot is false because the page is added to the container by the next step.
		View page = position < PAGES.length
				? activity.getLayoutInflater().inflate(PAGES[position], container, false)
				: new View(activity);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
