/*
 * Scroller whose scrolls all run for the duration stored in this object, which is 500 ms unless
 * setDuration changes it.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 改Scroller,可修改duration
 *
 */
public class AdScroller extends Scroller
{
	final CustomAdView adView;
	
	//滚动时长
	private int duration = 500;
	
	public AdScroller(CustomAdView adView, final Context context, Interpolator interpolator)
	{
		super(context, interpolator);
		this.adView = adView;
	}
	
	/**
	 * 设置动画时长
	 * 
	 * @param duration 
	 */
	public void setDuration(int duration)
	{
		 this.duration = duration;
	}
	  
	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
	       super.startScroll(startX, startY, dx, dy, duration);
	}
	  
	/**
	 * The duration argument is ignored, so callers that pass their own value still get
	 * this.duration.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
	       super.startScroll(startX, startY, dx, dy, this.duration);
	}
	    
	
}
