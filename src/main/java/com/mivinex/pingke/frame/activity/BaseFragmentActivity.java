/*
 * Fragment-capable counterpart of BaseActivity. onCreate installs base_content_activity and finds
 * the extra and content containers, the root layout and a banner image. From then on, the
 * setContentView overloads add subclass layouts into the content container. The containers are
 * still null during that first call, so it reaches the platform method and sets the base layout as
 * the window content. Subclasses therefore call super.onCreate before their own setContentView.
 * Pause and resume are reported to both statistics agents.
 */
package com.mivinex.pingke.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivinex.pingke.R;
import com.mivinex.plugin.statistics.MivinexAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {
	private FrameLayout extraContainer;
	private FrameLayout contentContainer;
	private RelativeLayout rootLayout;
	private ImageView bannerImage;

	public void hideBanner() {
		if (bannerImage != null) {
			// Hides the banner from base_content_activity; no method in this class shows it again.
			bannerImage.setVisibility(View.GONE);
		}
	}

	public void showExtraView(View view) {
		if (extraContainer != null && view != null) {
			// Each call adds one more child to the extra container rather than replacing the
			// previous one.
			extraContainer.addView(view);
			extraContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 跳转界面
	 * 
	 * @param toClass
	 */
	public void openActivity(Class<?> toClass) {
		Intent intent = new Intent();
		// Starts the target with an empty intent resolved against the application context.
		intent.setClass(getApplicationContext(), toClass);
		startActivity(intent);
	}

	public void hideExtraContainer() {
		if (extraContainer != null) {
			extraContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_content_activity);
		extraContainer = (FrameLayout) this
				.findViewById(R.id.base_extra_container);
		contentContainer = (FrameLayout) this
				.findViewById(R.id.base_content_container);
		rootLayout = (RelativeLayout) findViewById(R.id.base_root_layout);
		bannerImage = (ImageView) findViewById(R.id.banner_image);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both agents are called on each pause, matching the pair of calls in onResume.
		MivinexAgent.markSessionStart(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MivinexAgent.startSessionAsync(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		if (contentContainer != null) {
			// With a null parent, the layout root's layout_ attributes are dropped and the
			// FrameLayout's defaults apply.
			View inflate = getLayoutInflater().inflate(layoutResID, null);
			contentContainer.addView(inflate);
		} else {
			super.setContentView(layoutResID);
		}
	}

	@Override
	public void setContentView(View view) {
		if (contentContainer != null) {
			contentContainer.addView(view);
		} else {
			super.setContentView(view);
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (contentContainer != null) {
			contentContainer.addView(view, params);
		} else {
			super.setContentView(view, params);
		}
	}
}
