package com.mivinex.pingke.appwidget.view;

/**
 * 大小改变
 *
 */
public interface SizeChangeListener
{
	/**
	 * 大小改变了
	 * 
	 * @param current 当前item的索引, 从0开始
	 * 
	 * @param length 总共item长度
	 */
	void onSizeChanged(final int current, final int length);
}
