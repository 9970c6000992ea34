/*
 * Titled variant of BaseFragmentActivity. onCreate inflates custom_title, shows it in the extra
 * container and attaches a TitleFragmentActivityListener built with this activity. The title text,
 * right background and right visibility setters forward to the bar once it exists. hideContent
 * hides the extra container that holds the title bar.
 */
package com.mivinex.pingke.frame.activity;

import android.os.Bundle;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.CustomTitle;
import com.mivinex.pingke.appwidget.view.SelectionListener;

public class BaseTitleFragmentActivity extends BaseFragmentActivity {
	protected CustomTitle titleBar;

	public void setRightVisibility(int visibility) {
		if (titleBar != null)
			titleBar.setRightVisibility(visibility);
	}



    SelectionListener titleListener;

    public void setTitleListener(SelectionListener listener) {
        titleListener = listener;
    }

    /**
	 * 设置标题栏
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {
		if (titleBar != null)
			titleBar.setTitleText(title);
	}

	/**
	 * 设置标题栏右侧背景
	 * 
	 * @param drawable
	 */
	public void setRightBackground(int drawable) {
		if (titleBar != null) {
			titleBar.setRightBackground(drawable);
		}
	}

	public void hideContent() {
		hideExtraContainer();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = (CustomTitle) getLayoutInflater().inflate(R.layout.custom_title, null);
		showExtraView(titleBar);
		titleBar.setCustomTitleListner(new TitleFragmentActivityListener(this));

	}
}
