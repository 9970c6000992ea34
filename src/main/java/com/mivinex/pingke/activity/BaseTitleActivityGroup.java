/*
 * During onCreate, puts a title bar inflated from custom_title_view into the group's title area,
 * and passes message count and right-side settings to it.
 */
package com.mivinex.pingke.activity;

import android.os.Bundle;

import com.mivinex.pingke.appwidget.view.CustomTitle;

/**
 * 功能说明: 有顶部导航栏的ActivityGroup
 * 
 * 
 */
public class BaseTitleActivityGroup extends BaseActivityGroup {

	protected CustomTitle titleBar;

	public void hideTitleBar() {
		// Hides the whole title frame, not only the bar inside it.
		hideTitleView();
	}

	public void setMessageCount(int msgNum) {
		// Calls made before onCreate are ignored because titleBar is still null.
		if (titleBar != null) {
			titleBar.setMsgNum(msgNum);
		}
	}

	public void setRightBackground(int resId) {
		if (titleBar != null) {
			titleBar.setRightBackground(resId);
		}
	}

	/**
	 * 设置右侧按钮可侧属性
	 * 
	 * @param visibility
	 */
	public void setRightVisibility(int visibility) {
		if (titleBar != null) {
			titleBar.setRightVisibility(visibility);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = (CustomTitle) this.getLayoutInflater().inflate(
				R.layout.custom_title_view, null);
		setTitleView(titleBar);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
