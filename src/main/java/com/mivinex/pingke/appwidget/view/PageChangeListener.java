/*
 * Page listener for a CustomAdView. It maps the pager's looping position back to a real item index
 * before telling sizeChangeListener.
 */
package com.mivinex.pingke.appwidget.view;

import android.support.v4.view.ViewPager;

/**
 * 页切换监听
 *
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final CustomAdView adView;
	
	PageChangeListener(CustomAdView adView) {
		this.adView = adView;
	}
	
	@Override
	public void onPageSelected(int position)
	{
		if(adView.sizeChangeListener != null)
		{
			// With 4 items, page 9 reports index 1 of 4. An itemCount of zero makes the modulo
			// throw ArithmeticException.
			adView.sizeChangeListener.onSizeChanged(position % adView.itemCount, adView.itemCount);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0)
	{}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{}
	
}
