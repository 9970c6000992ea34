/*
 * Vertical layout with a weighted GridView over a "load more" TextView footer. The column count
 * comes from android:numColumns in the XML attributes, with 3 as the default. The grid's scroll
 * events go to a GridScrollListener built on this view. onScrollToBottom is package-private and
 * passes the event on to the ScrollToBottomListener unless isLast is set. setIsLast either hides
 * the footer or fades it in, and the fade's listener is also built on this view.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带"加载更多"底栏的表格, 滚动到底部时通知监听器
 *
 */
public class OverGridView extends LinearLayout
{
	/**
	 * The android namespace, needed to read android: attributes straight from the AttributeSet.
	 */
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	
	/**
	 * 内部表格
	 */
	GridView listView;
	
	/**
	 * 底栏, 动画结束后显示
	 */
	View content;
	
	/**
	 * 最近一次到达底部时表格可见区域的底边
	 */
	int visibleBottom;
	
	/**
	 * 底栏默认文字: 点击获取更多
	 */
	private static final String FOOTER_TEXT = "\u70b9\u51fb\u83b7\u53d6\u66f4\u591a";
	
	private TextView footer;
	
	private boolean isLast;
	
	private ScrollToBottomListener scrollToBottomListener;
	
	public OverGridView(Context context)
	{
		this(context, null);
	}
	
	public OverGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		
		listView = new GridView(context);
		// When the view is built in code, attrs is null and the grid gets 3 columns.
		int columns = attrs == null ? 3 : attrs.getAttributeIntValue(ANDROID_NS, "numColumns", 3);
		listView.setNumColumns(columns);
		listView.setOnScrollListener(new GridScrollListener(this));
		// Height 0 with weight 1 lets the grid fill the space above the footer.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setText(FOOTER_TEXT);
		// 12 dp in pixels; for example, a density of 2.0 gives 24 px.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(padding, padding, padding, padding);
		// The footer stays hidden until setIsLast(false) is called.
		footer.setVisibility(View.GONE);
		// content and footer are the same view; setIsLast works through content.
		content = footer;
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public GridView getGridView()
	{
		return listView;
	}
	
	public void setFooterClickListener(View.OnClickListener listener)
	{
		footer.setOnClickListener(listener);
	}
	
	public void setScrollToBottomListener(ScrollToBottomListener listener)
	{
		this.scrollToBottomListener = listener;
	}
	
	public void setFooterText(String text)
	{
		footer.setText(text);
	}
	
	/**
	 * 最后一页时隐藏底栏, 否则底栏淡入
	 */
	public void setIsLast(boolean isLast)
	{
		this.isLast = isLast;
		if (isLast)
		{
			// Any fade in progress is stopped before the footer is hidden.
			content.clearAnimation();
			content.setVisibility(View.GONE);
		}
		else if (content.getVisibility() != View.VISIBLE)
		{
			// INVISIBLE keeps the footer's space during the fade; the field note says the footer
			// is shown once the animation ends.
			content.setVisibility(View.INVISIBLE);
			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(300);
			animation.setAnimationListener(new GridAnimationListener(this));
			content.startAnimation(animation);
		}
	}
	
	/**
	 * 数据重新加载后恢复底栏文字
	 */
	public void reset()
	{
		visibleBottom = 0;
		footer.setText(FOOTER_TEXT);
	}
	
	void onScrollToBottom()
	{
		// After the last page, no more load requests are passed on.
		if (!isLast && scrollToBottomListener != null)
		{
			scrollToBottomListener.onScrollToBottom();
		}
	}
}
