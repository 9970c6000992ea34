/*
 * Adds a title bar to BaseActivity. onCreate inflates custom_title, places it in the extra
 * container through showExtraView, finds its left and right icons, and gives the bar a
 * TitleActivityListener built with this activity. The setters forward to the bar and do nothing
 * before onCreate has created it.
 */
package com.mivinex.pingke.frame.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.CustomTitle;
import com.mivinex.pingke.appwidget.view.SelectionListener;

public class BaseTitleActivity extends BaseActivity {
	protected CustomTitle titleBar;
	protected ImageView leftIcon;
	public void setRightVisibility(int visibility) {
		if (titleBar != null)
			titleBar.setRightVisibility(visibility);
	}

    SelectionListener titleListener;

    public void setTitleListener(SelectionListener listener) {
        titleListener = listener;
    }

    protected ImageView rightIcon;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (CustomTitle) getLayoutInflater().inflate(R.layout.custom_title, null);
        // super.onCreate has already found the extra container, so the bar is added and made
        // visible at once.
        showExtraView(titleBar);
        rightIcon = (ImageView) titleBar.findViewById(R.id.title_right_icon);
        leftIcon=(ImageView)titleBar.findViewById(R.id.tittle_left_icon);
        titleBar.setCustomTitleListner(new TitleActivityListener(this));
    }
}
