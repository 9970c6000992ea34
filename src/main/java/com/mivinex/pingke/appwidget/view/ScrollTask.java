/*
 * Timer task for a ScrollAdView. It refreshes pageCount from the current child count. When there
 * is at least one page, it sends message 1 to the view's handler with the next page index stored
 * under "pos".
 */
package com.mivinex.pingke.appwidget.view;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * 广告页切换任务
 */
class ScrollTask extends TimerTask
{
	final ScrollAdView scrollView;
	
	ScrollTask(ScrollAdView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public void run()
	{
	    scrollView.pageCount = scrollView.getChildCount();
	    if(scrollView.pageCount > 0)
	    {
	    	Message message = new Message();
	    	Bundle bundle = new Bundle();
	    	// Wraps around to the first page, so current index 2 of 3 pages gives 0.
	    	bundle.putInt("pos", (scrollView.getCurrentIndex() + 1) % scrollView.pageCount);
	    	message.setData(bundle);
	    	message.what = 1;
	    	scrollView.handler.sendMessage(message);
	    }
	}
	
}
