/*
 * Vertical drawer with an arrow handle above a FrameLayout that holds a three-column GridView.
 * init must run before setAdapter or setOnItemClickListener, because the grid is created there.
 * One DrawerClickListener is attached to both the handle and the content. open and close start a
 * slide animation whose listener is built on this view. finishAnimation reads opened to set the
 * content's visibility and the handle's arrow. open, close and finishAnimation are package-private
 * and are not called inside this class.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.mivinex.pingke.R;

/**
 * 抽屉: 手柄在上, 内容是一个表格, 点手柄收起或展开内容
 *
 */
public class DrawerView extends LinearLayout
{
	/**
	 * 内容是否展开
	 */
	boolean opened = true;
	
	/**
	 * 手柄
	 */
	View handle;
	
	/**
	 * 内容点击监听
	 */
	View.OnClickListener clickListener;
	
	private FrameLayout content;
	
	private GridView gridView;
	
	public DrawerView(Context context)
	{
		super(context);
	}
	
	public DrawerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * 建立手柄和内容
	 */
	public void init()
	{
		// With vertical orientation the handle sits above the content.
		setOrientation(VERTICAL);
		Context context = getContext();
		DrawerClickListener listener = new DrawerClickListener(this);
		
		ImageView handleView = new ImageView(context);
		handleView.setId(R.id.drawer_handle);
		handleView.setImageResource(android.R.drawable.arrow_up_float);
		handleView.setOnClickListener(listener);
		handle = handleView;
		addView(handle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		content = new FrameLayout(context);
		content.setId(R.id.drawer_content);
		content.setOnClickListener(listener);
		gridView = new GridView(context);
		gridView.setNumColumns(3);
		content.addView(gridView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Height 0 with weight 1 makes the content fill all the space left under the handle.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}
	
	/**
	 * 没有数据时隐藏手柄
	 */
	public void setAdapter(ListAdapter adapter)
	{
		gridView.setAdapter(adapter);
		if (adapter == null || adapter.getCount() == 0)
		{
			// Posted rather than run at once, so the hide happens after the current call returns.
			post(new DrawerHideTask(this));
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		gridView.setOnItemClickListener(listener);
	}
	
	void open()
	{
		// The content is made visible first so it can be seen while it slides; with a height of
		// 300 it moves from -300 to 0.
		content.setVisibility(View.VISIBLE);
		startContentAnimation(-content.getHeight(), 0);
		opened = true;
	}
	
	void close()
	{
		// The content stays visible during the slide; finishAnimation hides it at the end.
		startContentAnimation(0, -content.getHeight());
		// opened changes at once rather than when the animation ends, because finishAnimation
		// reads it to decide what to show.
		opened = false;
	}
	
	/**
	 * 动画结束: 收起时隐藏内容
	 */
	void finishAnimation()
	{
		// Clearing the finished animation makes sure the content is not left drawn at the
		// translated offset.
		content.clearAnimation();
		content.setVisibility(opened ? View.VISIBLE : View.GONE);
		((ImageView) handle).setImageResource(opened ? android.R.drawable.arrow_up_float
				: android.R.drawable.arrow_down_float);
	}
	
	private void startContentAnimation(float fromY, float toY)
	{
		// Only Y moves, in pixels relative to the content's own position, over 300 ms.
		Animation animation = new TranslateAnimation(0, 0, fromY, toY);
		animation.setDuration(300);
		animation.setAnimationListener(new DrawerAnimationListener(this));
		content.startAnimation(animation);
	}
}
