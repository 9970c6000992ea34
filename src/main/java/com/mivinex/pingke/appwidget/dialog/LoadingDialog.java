/*
 * Full-screen dialog with a title, subtitle, content, message, an optional progress area and two
 * buttons. The blockDismiss flag decides whether back presses and outside touches may close it.
 * Views and the two enter animations are created in onCreate, so every setter and
 * startEnterAnimation need the dialog to have been created first.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinex.pingke.common.util.AnimationFactory;
import com.mivinex.plugin.call.common.util.BitmapUtils;

public class LoadingDialog extends Dialog {

	private static float startScale = 5.0f, endScale = 5.0f;
	private Activity activity;
	private TextView titleView, subtitleView,contentView, messageView,hintView;
	private RelativeLayout progressContainer;
	private ProgressBar progressBar;
	private Button cancelButton, confirmButton;
	/**
	 * When true, the back key is ignored and outside touches do not cancel the dialog.
	 */
	private boolean blockDismiss = false;
	private TranslateAnimation slideInAnimation;
	private AlphaAnimation fadeInAnimation;
	private AnimationFactory animationFactory;
	private static int stepCount = 5;
	private ImageView iconView;

	public LoadingDialog(Activity caller, boolean blockDismiss) {
		super(caller, 2131230736);
		this.blockDismiss = blockDismiss;
		activity = caller;
	}

	/**
	 * Converts density-independent pixels to pixels for this activity through BitmapUtils.
	 */
	public int dipToPx(int dip) {
		int _dip = dip;
		int _px = BitmapUtils.dipToPx(activity, _dip);
		return _px;
	}

	/**
	 * One slide animation instance drives the text views and the icon, so they move together,
	 * while the buttons fade in.
	 */
	public void startEnterAnimation() {
		titleView.startAnimation(slideInAnimation);
		subtitleView.startAnimation(slideInAnimation);
		contentView.startAnimation(slideInAnimation);
		messageView.startAnimation(slideInAnimation);
		iconView.startAnimation(slideInAnimation);
		cancelButton.startAnimation(fadeInAnimation);
		confirmButton.startAnimation(fadeInAnimation);
	}

	/**
	 * Hides the cancel button, leaving a single confirm button with the given label.
	 */
	public void showSingleButton(String confirmText) {
		confirmButton.setText(confirmText);
		cancelButton.setVisibility(View.GONE);
	}

	/**
	 * Both the bar and its container are made visible.
	 */
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		progressContainer.setVisibility(View.VISIBLE);
	}

	public void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}
	
	@Override
	public void onBackPressed() {
		if (!blockDismiss) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp;
		// FILL_PARENT on both axes makes the inflated layout span the whole window.
		lp = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		View container = activity.getLayoutInflater().inflate(
				2130903093, null);
		setContentView(container, lp);
		setCanceledOnTouchOutside(!blockDismiss);
		titleView = (TextView) findViewById(2131296493);
		subtitleView = (TextView) findViewById(2131296494);
		contentView = (TextView) findViewById(2131296496);
		messageView = (TextView) findViewById(2131296495);
		hintView = (TextView) findViewById(2131296498);
		progressContainer = (RelativeLayout) findViewById(2131296497);
		iconView = (ImageView) findViewById(2131296537);
		progressBar = (ProgressBar) findViewById(2131296499);
		cancelButton = (Button) findViewById(2131296501);
		confirmButton = (Button) findViewById(2131296502);
		animationFactory = new AnimationFactory();
		// The 80 dp offset is converted to pixels here, so the slide covers the same physical
		// distance on every screen density.
		slideInAnimation = animationFactory.createTranslateAnimation(0, 0,
				-dipToPx(80), 0, 500, 0, 2);
		fadeInAnimation = animationFactory.createAlphaAnimation(0, 1, 500, 0, 2);
	}
}
