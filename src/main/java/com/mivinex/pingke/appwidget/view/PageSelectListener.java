package com.mivinex.pingke.appwidget.view;

/**
 * 页切换回调
 *
 */
public interface PageSelectListener
{
	/**
	 * 页切换了
	 * 
	 * @param page
	 * 当前页，从0开始
	 */
	void onPageSelected(int page);
}
