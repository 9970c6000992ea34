/*
 * Gives activities a shared frame with title, content and root areas from base_activity, and
 * reports pause and resume to StatisticsAgent and MobclickAgent. onCreate sets that frame while
 * the frame fields are still null, so the overridden setContentView falls through to the normal
 * window call, and only then are the three areas looked up. After that, every setContentView call
 * adds the given layout as a child of the content area instead of replacing the screen. Subclasses
 * must call super.onCreate before setting their own layout.
 */
package com.mivinex.pingke.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivinex.plugin.statistics.StatisticsAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能说明: 基本activity
 * 
 * 
 */
public class BaseActivity extends Activity {

	/**
	 * Stays null until onCreate has loaded base_activity; the setContentView overloads treat null
	 * as the signal to fall back to the window.
	 */
	private FrameLayout contentLayout; // 内容
	private FrameLayout titleLayout; // 标题、切换条
	private RelativeLayout rootLayout;// 根

	public void hideTitleView() {
		if (this.titleLayout != null) {
			this.titleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 将视图添加到根布局中
	 * 
	 * @param view
	 * @param layoutparams
	 */
	public void addViewToRoot(View view, ViewGroup.LayoutParams layoutparams) {
		if (this.rootLayout != null) {
			this.rootLayout.addView(view, layoutparams);
		} else {
			// If onCreate has not yet found the root area, the view becomes the whole window
			// content instead.
			super.setContentView(view, layoutparams);
		}
	}

	/**
	 * 启动指定类名的Activity
	 * 
	 * @param clazz
	 *            Activity的类名
	 */
	public void launchActivity(Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), clazz);
		startActivity(intent);
	}

	/**
	 * 启动指定类名的Activity并携带Intent
	 * 
	 * @param clazz
	 *            Activity的类名
	 * @param intent
	 */
	public void launchActivityWithIntent(Class<?> clazz, Intent intent) {
		// setClass overwrites any component already set on the given intent but keeps its extras
		// and flags.
		intent.setClass(getApplicationContext(), clazz);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);
		titleLayout = (FrameLayout) this.findViewById(R.id.title_layout);
		contentLayout = (FrameLayout) this.findViewById(R.id.content_layout);
		rootLayout = (RelativeLayout) this.findViewById(R.id.base_root_layout);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
		MobclickAgent.onResume(this);
	}

	/**
	 * 移除底层布局View
	 */
	public void removeContentView(View view) {
		// Removes only from the content area, so views added with addViewToRoot stay in place.
		if (contentLayout != null && view != null) {
			contentLayout.removeView(view);
		}
	};

	/**
	 * 重载方法,将布局加载到content_layout上
	 */
	@Override
	public void setContentView(int layoutResID) {
		if (this.contentLayout != null) {
			// Inflated with no parent, so the root's layout_ attributes in the XML are not
			// applied, and addView gives it default params.
			View bodyView = this.getLayoutInflater().inflate(layoutResID, null);
			contentLayout.addView(bodyView);
		} else {
			super.setContentView(layoutResID);
		}

	}

	@Override
	public void setContentView(View view) {
		if (this.contentLayout != null) {
			contentLayout.addView(view);
		} else {
			super.setContentView(view);
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (this.contentLayout != null) {
			this.contentLayout.addView(view, params);
		} else {
			super.setContentView(view, params);
		}
	}

	/**
	 * 设置标题视图,排版由添加的view视自行决定
	 * 
	 * @param title_layout
	 */
	public void setTitleView(View title_layout) {
		// Each call adds another child without removing earlier ones, so calling it twice stacks
		// two title views in the frame.
		if (titleLayout != null && title_layout != null) {
			this.titleLayout.addView(title_layout);
			this.titleLayout.setVisibility(View.VISIBLE);
		}
	}

}
