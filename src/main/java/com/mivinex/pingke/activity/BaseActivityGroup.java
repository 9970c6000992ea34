/*
 * Hosts child activities inside one screen. onCreate sets base_activitygroup on the window
 * directly, because setContentView is not overridden here, and then finds the root, title, content
 * and navigation bar areas. startLocalActivityOfClass builds an intent and hands it to
 * startLocalActivity, which clears the content area, starts the child through the local activity
 * manager and puts the child's window view in its place. The title and navigation bar areas become
 * visible only when a view is added to them.
 */
package com.mivinex.pingke.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 功能说明: 基本activity
 * 
 * 
 */
public class BaseActivityGroup extends ActivityGroup {

	private FrameLayout contentLayout; // 内容
	private FrameLayout titleLayout; // 标题
	private FrameLayout navBarLayout; // 切换条
	private RelativeLayout rootLayout;// 根



	public void hideTitleView() {
		if (this.titleLayout != null) {
			this.titleLayout.setVisibility(View.GONE);
		}
	}

	public void inflateNavBar(int layoutResId) {
		if (navBarLayout != null) {
			// Each call inflates and adds another bar, and earlier bars are kept.
			View navBar = this.getLayoutInflater().inflate(layoutResId, null);
			navBarLayout.addView(navBar);
			navBarLayout.setVisibility(View.VISIBLE);
		}
	}



	/**
	 * 启动ActivityGroup中的Activity
	 * 
	 * @param id
	 * @param intent
	 * @param isSetPhoto
	 */
	protected void startLocalActivity(String id, Intent intent,
			boolean isSetPhoto) {
		// Needs onCreate to have run, because contentLayout is used without a null check; clearing
		// first keeps only one child screen in the content area.
		contentLayout.removeAllViews();
		intent.putExtra("is_set_photo", isSetPhoto);
		// With SINGLE_TOP, a running child under the same id can receive the new intent instead of
		// being recreated.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = getLocalActivityManager().startActivity(id, intent);
		View view = window.getDecorView();

		// FILL_PARENT makes the child's decor view cover the whole content area.
		contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * 启动ActivityGroup中的Activity
	 * 
	 * @param id
	 * @param clazz
	 * @param isSetPhoto
	 */
	protected void startLocalActivityOfClass(String id, Class<?> clazz,
			boolean isSetPhoto) {
		Intent intent = new Intent(this, clazz);
		startLocalActivity(id, intent, isSetPhoto);
	}


	public void addContentView(View view) {
		// Adds to the root area, not the content area, and needs onCreate to have run because
		// rootLayout is not null-checked.
		rootLayout.addView(view);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activitygroup);
		rootLayout = (RelativeLayout) this.findViewById(R.id.base_group_root_layout);
		titleLayout = (FrameLayout) this.findViewById(R.id.title_layout);
		contentLayout = (FrameLayout) this.findViewById(R.id.content_layout);
		navBarLayout = (FrameLayout) this.findViewById(R.id.navBar_layout);
	}


	/**
	 * 移除底层布局View
	 */
	public void removeContentView(View view) {
		if (rootLayout != null && view != null) {
			rootLayout.removeView(view);
		}
	};


	public void setNavBarView(View view) {
		if (navBarLayout != null) {
			navBarLayout.addView(view);
			navBarLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置标题视图
	 * 
	 * @param title_layout
	 */
	public void setTitleView(View title_layout) {
		if (titleLayout != null && title_layout != null) {
			this.titleLayout.addView(title_layout);
			this.titleLayout.setVisibility(View.VISIBLE);
		}
	}


}
