/*
 * Hosts child activities inside one screen. onCreate installs base_activity and finds a root
 * layout plus extra, content and overlay containers. startLocalActivity builds an intent for a
 * class and hands it to startLocalActivityWithIntent. That method clears the content container,
 * starts the child through the LocalActivityManager under the given id, and adds the child's
 * window decor view as the only content. The overlay and extra containers take layouts or views on
 * top and are made visible when filled.
 */
package com.mivinex.pingke.frame.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivinex.pingke.R;

public class BaseActivityGroup extends ActivityGroup {
	private FrameLayout extraContainer;
	private FrameLayout contentContainer;
	private FrameLayout overlayContainer;
	private RelativeLayout rootLayout;

	public void hideExtraContainer() {
		if (extraContainer != null) {
			extraContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 在覆盖层加载布局并显示
	 */
	public void showOverlayLayout(int layoutResId) {
		if (overlayContainer != null) {
			View inflate = getLayoutInflater().inflate(layoutResId, null);
			// Each call adds another inflated layout; earlier ones stay in the overlay.
			overlayContainer.addView(inflate);
			overlayContainer.setVisibility(View.VISIBLE);
		}

	}

	public void showExtraView(View view) {
		if (extraContainer != null && view != null) {
			extraContainer.addView(view);
			extraContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 在内容栏加载界面
	 * 
	 * @param id
	 * @param intent
	 * @param isMoved
	 *            作为 is_set_photo 传入
	 */
	protected void startLocalActivityWithIntent(String id, Intent intent,
			boolean isMoved) {
		// Clearing first keeps only one child's view in the content area. The container must
		// already exist, so this needs onCreate to have run.
		contentContainer.removeAllViews();
		intent.putExtra("is_set_photo", isMoved);
		// With SINGLE_TOP, the manager can reuse a running child with the same id and component
		// instead of recreating it.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = getLocalActivityManager().startActivity(id, intent);
		View decorView = window.getDecorView();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT in both directions makes the child's window fill the content container.
		contentContainer.addView(decorView, layoutParams);
	}

	/**
	 * 在内容栏加载界面
	 * 
	 * @param id
	 * @param clz
	 * @param isMoved
	 *            作为 is_set_photo 传入
	 */
	protected void startLocalActivity(String id, Class<?> clz, boolean isMoved) {
		Intent intent = new Intent(this, clz);
		startLocalActivityWithIntent(id, intent, isMoved);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView is not overridden in this class, so base_activity goes straight to the
		// window.
		setContentView(R.layout.base_activity);
		rootLayout = (RelativeLayout) findViewById(R.id.base_activity_root_layout);
		extraContainer = (FrameLayout) this
				.findViewById(R.id.base_extra_container);
		contentContainer = (FrameLayout) this
				.findViewById(R.id.base_content_container);
		overlayContainer = (FrameLayout) this
				.findViewById(R.id.base_overlay_container);
	}
}
