/*
 * Shows a carousel of ad images in a ViewPager that can be paged either way without end and can
 * advance on a timer. setData builds one clickable ImageView per ad, starts each image load, and
 * puts the pager on a page near the middle of a huge index range. One handler on the main looper
 * does two jobs: what 1 turns to the next page and posts the next tick, and what 2 puts a loaded
 * bitmap into its view. The page-change listener, scroller, adapter and image-load handler are
 * helper objects, and each is given this view.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivinex.pingke.common.imagefetcher.cache.ImageFetcher;
import com.mivinex.pingke.model.vo.Advertise;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播: 每条广告一页, 可循环翻页, 开启定时后自动翻页
 *
 */
public class CustomAdView extends FrameLayout
{
	/**
	 * 自动翻页间隔
	 */
	private static final int SCROLL_INTERVAL = 5000;
	
	/**
	 * 已加载的图片
	 */
	List<Bitmap> bitmapCache = new ArrayList<Bitmap>();
	
	/**
	 * Told (0, itemCount) after setData has added at least one page; while it is null, nobody is
	 * told.
	 */
	SizeChangeListener sizeChangeListener;
	
	/**
	 * Page count from the last setData call; while it is zero, the timer ticks stop posting.
	 */
	int itemCount;
	
	/**
	 * 1 翻到下一页, 2 显示加载好的图片(obj 为 AdImageHolder)
	 */
	Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					// When the timer is off or there are no pages, this tick posts no follow-up,
					// so the chain ends here.
					if (timerEnabled && itemCount > 0)
					{
						// Moves one page forward with animation and then posts the next tick, so
						// each tick schedules the one after it.
						viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
						sendEmptyMessageDelayed(1, SCROLL_INTERVAL);
					}
					break;
				case 2:
					// msg.obj must be an AdImageHolder; because the handler runs on the main
					// looper, the bitmap is set on the UI thread.
					AdImageHolder holder = (AdImageHolder) msg.obj;
					holder.imageView.setImageBitmap(holder.bitmap);
					break;
				default:
					break;
			}
		}
	};
	
	private ViewPager viewPager;
	
	private AdvertiseListener listener;
	
	private boolean timerEnabled;
	
	public CustomAdView(Context context)
	{
		this(context, null);
	}
	
	public CustomAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		try
		{
			// 换成较慢的滚动器
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, new AdScroller(this, context, new DecelerateInterpolator()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void setOnScreenChangeListener(SizeChangeListener listener)
	{
		this.sizeChangeListener = listener;
	}
	
	public void setOnItemClickListener(AdvertiseListener listener)
	{
		this.listener = listener;
	}
	
	public void setData(List<Advertise> ads)
	{
		List<View> views = new ArrayList<View>();
		// The screen width in pixels is the size requested for every ad image.
		int size = getResources().getDisplayMetrics().widthPixels;
		for (final Advertise ad : ads)
		{
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (listener != null)
					{
						listener.onAdvertiseSelected(ad);
					}
				}
			});
			ImageFetcher.getInstance().load(ad.aImgUrl, size, new AdImageLoadHandler(this, imageView));
			views.add(imageView);
		}
		itemCount = views.size();
		// With no ads the pager keeps whatever adapter it had, and the size listener is not told.
		if (itemCount == 0)
		{
			return;
		}
		viewPager.setAdapter(new AdPagerAdapter(this, views));
		// 从中间开始, 两个方向都能翻
		int start = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % itemCount);
		viewPager.setCurrentItem(start, false);
		if (sizeChangeListener != null)
		{
			sizeChangeListener.onSizeChanged(0, itemCount);
		}
	}
	
	public void setEnabledTimer(boolean enabled)
	{
		this.timerEnabled = enabled;
		// Pending ticks are cleared first, so repeated calls never run two tick chains at once.
		handler.removeMessages(1);
		if (enabled)
		{
			handler.sendEmptyMessageDelayed(1, SCROLL_INTERVAL);
		}
	}
	
	/**
	 * 回到前台时重新开始自动翻页
	 */
	public void resume()
	{
		// Only restarts the timer when it was enabled; the first tick then comes a full interval
		// later.
		if (timerEnabled)
		{
			setEnabledTimer(true);
		}
	}
}
