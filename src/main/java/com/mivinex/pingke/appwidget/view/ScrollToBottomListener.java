package com.mivinex.pingke.appwidget.view;

/**
 * 滚动到底部
 *
 */
public interface ScrollToBottomListener
{
	/**
	 * 列表已滚动到底部
	 */
	void onScrollToBottom();
}
