/*
 * Feeds a ViewPager an endless loop over a fixed list of views. getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps any position onto the list by modulo, so the same
 * view objects come back as pages again and again.
 */
package com.mivinex.pingke.appwidget.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页负责器
 *
 */
class AdPagerAdapter extends PagerAdapter
{
	final CustomAdView adView;
	
	//视图列表
	List<View> views = null;
	
	public AdPagerAdapter(CustomAdView adView, List views)
	{
		this.adView = adView;
		this.views = views;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
	
	@Override
	public int getCount()
	{
		return Integer.MAX_VALUE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		//实例化item
		int designPos = position % views.size();
		View child = views.get(designPos);
		
		// Removing the view first keeps it from being added to the same container twice when it is
		// already attached there.
		container.removeView(child);
		container.addView(child);
		
		return child;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}
}
