/*
 * Gesture listener for a HorizontalListView. Down and fling events go to the list's own handlers,
 * and drags adjust scrollOffset and request a layout. Single taps are hit-tested against the
 * visible children to notify the click and selection listeners with one position and id.
 */
package com.mivinex.pingke.appwidget.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListView listView;
	
	ListGestureListener(HorizontalListView listView)
	{
		this.listView = listView;
	}
	
	
	@Override
	public boolean onDown(MotionEvent e)
	{
		return listView.handleDown(e);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return listView.handleFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		synchronized (listView)
		{
			// distanceX is the previous x minus the current x, so dragging left raises the offset.
			// The update holds the same listView lock that ListDataObserver uses for dataChanged.
			listView.scrollOffset += (int) distanceX;
		}
		listView.requestLayout();

		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		Rect viewRect = new Rect();
		for (int i = 0; i < listView.getChildCount(); i++)
		{
			View child = listView.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);
			if (viewRect.contains((int) e.getX(), (int) e.getY()))
			{
				if (listView.onItemClickListener != null)
				{ 
					// The adapter position is firstPosition + 1 + i. With firstPosition 4, the
					// third child (i = 2) reports position 7, and both listeners receive that same
					// position and its id.
					listView.onItemClickListener.onItemClick(listView, child, listView.firstPosition + 1 + i,
							listView.adapter.getItemId(listView.firstPosition + 1 + i));
				}

				if (listView.onItemSelectedListener != null)
				{
					listView.onItemSelectedListener.onItemSelected(listView, child, listView.firstPosition + 1 + i,
							listView.adapter.getItemId(listView.firstPosition + 1 + i));
				}
				break;
			}
		}

		// Returns true even when no child was hit, so every confirmed tap counts as handled.
		return true;
	}
	
}
