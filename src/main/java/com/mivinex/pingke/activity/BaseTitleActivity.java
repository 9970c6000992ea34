/*
 * Adds a title bar inflated from custom_title_view on top of the base activity frame. Its setters
 * pass text, right-side visibility and background changes to the bar, and each one ignores calls
 * made before onCreate.
 */
package com.mivinex.pingke.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.mivinex.pingke.appwidget.view.CustomTitle;
import com.mivinex.pingke.appwidget.view.TitleActionListener;

public class BaseTitleActivity extends BaseActivity {

	protected CustomTitle titleBar;
	protected ImageView rightIcon;
	protected ImageView backIcon;
	/**
	 * Package-visible, so other classes in this package can read the listener that
	 * setTitleListener stores.
	 */
	TitleActionListener titleListener;

	/**
	 * 设置Title右侧布局可见属性
	 * @param visibility
	 */
	public void setTitleRightVisibility(int visibility) {
		if (titleBar != null) {
			titleBar.setRightVisibility(visibility);
		}
	}

	/**
	 * 设置标题视图按钮动作监听
	 * @param titleListener
	 */
	public void setTitleListener(TitleActionListener titleListener) {
		this.titleListener = titleListener;
	}

	/**
	 * 设置标题文字内容
	 * @param text
	 */
	public void setTitleText(String text) {
		if (titleBar != null) {
			titleBar.setTitleText(text);
		}
	}

	/**
	 * 设置标题右侧按钮背景图片
	 * @param resId
	 */
	public void setTitleRightBackground(int resId) {
		if (titleBar != null) {
			titleBar.setRightBackground(resId);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			titleBar = (CustomTitle) this.getLayoutInflater().inflate(
					R.layout.custom_title_view, null);
			// super.onCreate must run first so the title frame exists; setTitleView then adds the
			// bar and makes the frame visible.
			setTitleView(titleBar);
		rightIcon = (ImageView) titleBar.findViewById(R.id.rightIcon);
		backIcon = (ImageView) titleBar.findViewById(R.id.backIcon);
		titleBar.setCustomTitleListner(new TitleBarClickHandler(this));

	}



	

}
