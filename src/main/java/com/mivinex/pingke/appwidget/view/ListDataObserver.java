/*
 * Adapter observer for a HorizontalListView. A change sets dataChanged under the list's lock, and
 * an invalidation calls reset. Both cases then invalidate the list and request a new layout.
 */
package com.mivinex.pingke.appwidget.view;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver
{
	final HorizontalListView listView;
	
	ListDataObserver(HorizontalListView listView) {
		super();
		this.listView = listView;
	}
	
	@Override
	public void onChanged()
	{
		synchronized (listView)
		{
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}
	
	@Override
	public void onInvalidated()
	{
		listView.reset();

		listView.invalidate();
		listView.requestLayout();
	}
	
}
