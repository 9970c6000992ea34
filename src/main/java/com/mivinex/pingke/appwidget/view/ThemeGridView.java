/*
 * GridView that always measures against a huge AT_MOST height, so it takes the full height of its
 * rows instead of scrolling.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表行里的表格: 不滚动, 按全部内容测量高度
 *
 */
public class ThemeGridView extends GridView
{
	public ThemeGridView(Context context)
	{
		super(context);
	}
	
	public ThemeGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Shifted right by 2 because a MeasureSpec keeps its mode in the top two bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
