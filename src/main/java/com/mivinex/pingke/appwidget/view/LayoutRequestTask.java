/*
 * Runnable that calls requestLayout on a HorizontalListView, so a layout pass can be posted for
 * later.
 */
package com.mivinex.pingke.appwidget.view;

class LayoutRequestTask implements Runnable
{
	final HorizontalListView listView;
	
	LayoutRequestTask(HorizontalListView listView)
	{
		this.listView = listView;
	}
	
	@Override
	public void run()
	{
		listView.requestLayout();
	}
	
}
