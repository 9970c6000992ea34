/*
 * Selection callbacks by index. The overload that takes a view drops the view by default and calls
 * onSelected(index).
 */
package com.mivinex.pingke.appwidget.view;

import android.view.View;

public abstract class SelectionListener
{
	/**
	 * 选择
	 */
	abstract public void onSelected(final int index);
	
	public void onSelected(View view, final int index) {
		onSelected(index);
	}
	
	/**
	 * 取消选择
	 */
	abstract public void onDeselected(final int index);
	
}
