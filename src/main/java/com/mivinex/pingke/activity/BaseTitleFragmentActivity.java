/*
 * In onCreate, adds a title bar inflated from custom_title_view to the fragment activity's title
 * area and sends its button events to a FragmentTitleBarHandler bound to this activity. The
 * setters pass text and right-side settings to the bar and ignore calls made before it exists.
 */
package com.mivinex.pingke.activity;

import android.os.Bundle;

import com.mivinex.pingke.appwidget.view.CustomTitle;
import com.mivinex.pingke.appwidget.view.TitleActionListener;

/**
 * 功能说明: 带有标题栏的FragmentActivity
 * 
 * 
 */
public class BaseTitleFragmentActivity extends BaseFragmentActivity {

	protected CustomTitle titleBar;
	TitleActionListener titleListener;

	/**
	 * 设置Title右侧可见属性
	 * 
	 * @param visibility
	 */
	public void setTitleRightVisibility(int visibility) {
		if (titleBar != null) {
			titleBar.setRightVisibility(visibility);
		}
	}

	/**
	 * 设置标题活动监听
	 * 
	 * @param titleListener
	 */
	public void setTitleListener(TitleActionListener titleListener) {
		this.titleListener = titleListener;
	}

	/**
	 * 设置标题文本
	 * 
	 * @param text
	 */
	public void setTitleText(String text) {
		if (titleBar != null) {
			titleBar.setTitleText(text);
		}
	}

	/**
	 * 设置标题右侧按钮图标
	 * 
	 * @param resId
	 */
	public void setRightBackground(int resId) {
		if (titleBar != null) {
			titleBar.setRightBackground(resId);
		}
	}

	public void hideTitleBar() {
		hideTitleView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = (CustomTitle) this.getLayoutInflater().inflate(
				R.layout.custom_title_view, null);
		// Runs after super.onCreate has found the title frame; called any earlier, setTitleView
		// would do nothing.
		this.setTitleView(titleBar);
		titleBar.setCustomTitleListner(new FragmentTitleBarHandler(this));
	}

}
