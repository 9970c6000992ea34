/*
 * Draws one dot per page in a row centred in the view, white for the current page and grey for the
 * rest, and redraws whenever onSizeChanged gives a new current index and page count.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告轮播下方的圆点, 当前页的圆点高亮
 *
 */
public class PageControlView extends View implements SizeChangeListener
{
	private int current;
	
	private int length;
	
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public PageControlView(Context context)
	{
		super(context);
	}
	
	public PageControlView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void onSizeChanged(int current, int length)
	{
		this.current = current;
		this.length = length;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// When the count is zero or less, nothing is drawn.
		if (length <= 0)
		{
			return;
		}
		float radius = 3 * getResources().getDisplayMetrics().density;
		float step = radius * 4;
		// For example, at density 2 the radius is 6 and the step 24; with width 300 and 5 dots,
		// startX is (300 - 96) / 2 = 102, so the centres fall at 102, 126, 150, 174 and 198.
		float startX = (getWidth() - step * (length - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < length; i++)
		{
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(startX + step * i, y, radius, paint);
		}
	}
}
