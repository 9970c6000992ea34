/*
 * Scroll listener that checks, each time an OverGridView's list comes to rest, whether the end of
 * the list has been reached. If it has, it calls onScrollToBottom and records the list's inner
 * bottom edge in visibleBottom.
 */
package com.mivinex.pingke.appwidget.view;

import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener
{
	final OverGridView gridView;
	
	GridScrollListener(OverGridView gridView) {
		this.gridView = gridView;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			int last = gridView.listView.getChildCount();

			int total = gridView.listView.getAdapter().getCount();

			int firstVisiblePosition = gridView.listView.getFirstVisiblePosition();

			View lastChild = gridView.listView.getChildAt(last - 1);
			int bottem = lastChild.getBottom();

			int listBottem = gridView.listView.getHeight() - gridView.listView.getPaddingBottom();
			
			// Both conditions must hold. For example, first visible position 10 with 5 children
			// and 16 items gives 15 >= 15. The last child's bottom must also not pass the height
			// minus the bottom padding.
			if (last + firstVisiblePosition >= total - 1 && bottem <= listBottem)
			{
				gridView.onScrollToBottom();

				gridView.visibleBottom = listBottem;
			}
		}
	}
	
}
