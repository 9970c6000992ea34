/*
 * SwipeRefreshLayout that adds pull-up loading. dispatchTouchEvent records the Y of the
 * touch-down, and on touch-up, if the finger moved up by more than the touch slop while the first
 * AbsListView child is scrolled to its end, it asks the Callback to load. pushRefreshing blocks a
 * second request while one is running, and setPushRefreshing shows or hides a ProgressBar footer
 * on a ListView child. Every event still reaches the superclass, so pull-down refresh keeps
 * working.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 下拉刷新, 并在列表到底后上拉时加载更多
 *
 */
public class RefreshLayout extends SwipeRefreshLayout
{
	/**
	 * 正在上拉加载
	 */
	public boolean pushRefreshing;
	
	private Callback pushRefreshListener;
	
	private ProgressBar footer;
	
	private int touchSlop;
	
	private float downY;
	
	public RefreshLayout(Context context)
	{
		this(context, null);
	}
	
	public RefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The smallest upward movement that counts as a pull-up.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// One progress footer is created and reused for every load.
		footer = new ProgressBar(context);
	}
	
	public void setOnPushRefreshListener(Callback listener)
	{
		this.pushRefreshListener = listener;
	}
	
	/**
	 * 显示或隐藏列表底部的进度条
	 */
	public void setPushRefreshing(boolean refreshing)
	{
		pushRefreshing = refreshing;
		AbsListView list = getList();
		// For a grid or when no list is found, only the flag changes.
		if (!(list instanceof ListView))
		{
			return;
		}
		ListView listView = (ListView) list;
		if (refreshing)
		{
			// If the list already has any footer, even another one, the progress bar is not added.
			if (listView.getFooterViewsCount() == 0)
			{
				listView.addFooterView(footer, null, false);
			}
		}
		else
		{
			listView.removeFooterView(footer);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Y grows downward, so a positive difference means the finger moved up; for
				// example, down at 800, up at 700 with a slop of 16 gives 100 > 16.
				if (downY - event.getY() > touchSlop && isListAtBottom())
				{
					startPushRefresh();
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}
	
	private void startPushRefresh()
	{
		// No load starts while either kind of refresh is running or when no listener is set.
		if (pushRefreshing || isRefreshing() || pushRefreshListener == null)
		{
			return;
		}
		pushRefreshListener.onComplete();
	}
	
	private boolean isListAtBottom()
	{
		AbsListView list = getList();
		if (list == null || list.getAdapter() == null || list.getChildCount() == 0)
		{
			return false;
		}
		int count = list.getAdapter().getCount();
		View lastChild = list.getChildAt(list.getChildCount() - 1);
		// For example, with 20 items, a last visible position of 19, a height of 1000 with no
		// bottom padding and a last child ending at 1000, the list counts as at the bottom.
		return list.getLastVisiblePosition() >= count - 1
				&& lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
	
	private AbsListView getList()
	{
		// Returns the first direct child that is an AbsListView, or null when there is none.
		for (int i = 0; i < getChildCount(); i++)
		{
			if (getChildAt(i) instanceof AbsListView)
			{
				return (AbsListView) getChildAt(i);
			}
		}
		return null;
	}
}
