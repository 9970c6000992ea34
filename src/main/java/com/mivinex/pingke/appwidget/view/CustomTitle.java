/*
 * Title bar that finds its icon and text children by id after inflation and reports clicks on the
 * left and right icons to a single SelectionListener as index 0 or 1. Each setter checks its view
 * for null, so with a layout that lacks a child the matching call does nothing.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinex.pingke.R;

/**
 * 标题栏: 左侧图标(返回)、标题、右侧图标和未读消息数
 *
 */
public class CustomTitle extends RelativeLayout implements View.OnClickListener
{
	private ImageView leftIcon;
	
	private ImageView rightIcon;
	
	private TextView titleText;
	
	private TextView msgNum;
	
	private SelectionListener listener;
	
	public CustomTitle(Context context)
	{
		super(context);
	}
	
	public CustomTitle(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The lookups run in onFinishInflate, so setters called before inflation has finished do
		// nothing.
		leftIcon = (ImageView) findViewById(R.id.tittle_left_icon);
		rightIcon = (ImageView) findViewById(R.id.title_right_icon);
		titleText = (TextView) findViewById(R.id.title);
		msgNum = (TextView) findViewById(R.id.title_msg_num);
		if (leftIcon != null)
		{
			leftIcon.setOnClickListener(this);
		}
		if (rightIcon != null)
		{
			rightIcon.setOnClickListener(this);
		}
	}
	
	/**
	 * 左侧图标报告 0, 右侧图标报告 1
	 */
	@Override
	public void onClick(View v)
	{
		// With no listener set, clicks are ignored.
		if (listener == null)
		{
			return;
		}
		// Compares by reference; only the two icons are registered for clicks.
		if (v == leftIcon)
		{
			listener.onSelected(v, 0);
		}
		else if (v == rightIcon)
		{
			listener.onSelected(v, 1);
		}
	}
	
	public void setCustomTitleListner(SelectionListener listener)
	{
		this.listener = listener;
	}
	
	public void setTitleText(CharSequence title)
	{
		if (titleText != null)
		{
			titleText.setText(title);
		}
	}
	
	/**
	 * res is a drawable resource id, used as the right icon's background.
	 */
	public void setRightBackground(int res)
	{
		if (rightIcon != null)
		{
			rightIcon.setBackgroundResource(res);
		}
	}
	
	public void setRightVisibility(int visibility)
	{
		if (rightIcon != null)
		{
			rightIcon.setVisibility(visibility);
		}
	}
	
	/**
	 * 未读消息数, 0 时隐藏
	 */
	public void setMsgNum(int num)
	{
		if (msgNum != null)
		{
			// The text is updated even when the count is zero and the view is hidden.
			msgNum.setText(String.valueOf(num));
			msgNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
