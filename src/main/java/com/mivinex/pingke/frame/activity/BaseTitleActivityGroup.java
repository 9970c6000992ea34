/*
 * Puts a custom_title bar into the activity group's extra container during onCreate. The message
 * count, right-side background and right visibility setters forward to that bar, and each does
 * nothing until onCreate has inflated it. hideBar hides the whole extra container, title bar
 * included.
 */
package com.mivinex.pingke.frame.activity;

import android.os.Bundle;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.CustomTitle;

public class BaseTitleActivityGroup extends BaseActivityGroup {
	protected CustomTitle titleBar;

	public void hideBar() {
		hideExtraContainer();
	}

	public void setMsgNum(int num) {
		if (titleBar != null) {
			titleBar.setMsgNum(num);
		}
	}

	public void setRightBackground(int num) {
		if (titleBar != null) {
			titleBar.setRightBackground(num);
		}
	}

	public void setRightVisibility(int visibility) {
		if (titleBar != null)
			titleBar.setRightVisibility(visibility);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = (CustomTitle)getLayoutInflater().inflate(R.layout.custom_title, null); 
		showExtraView(titleBar);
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
