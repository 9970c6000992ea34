package com.mivinex.plugin.call.appwidget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Observer;

/**
 * The built-in call screen, shown when no theme is installed or the theme cannot load: the
 * caller's picture behind name, number, location and sign, and the buttons that act on the call.
 * A button tells the listener its code: 1 silence, 2 answer, 5 reject, 3 close the screen.
 */
public class IosCallShowView extends RelativeLayout {

	private final ImageView pictureView;
	private final TextView nameView;
	private final TextView phoneView;
	private final TextView locationView;
	private final TextView signView;
	private final TextView extraView;
	private final LinearLayout callButtons;
	private final Button closeButton;
	private Observer listener;
	private boolean visit;

	public IosCallShowView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(30, 30, 36));

		pictureView = new ImageView(context);
		pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout info = new LinearLayout(context);
		info.setOrientation(LinearLayout.VERTICAL);
		info.setGravity(Gravity.CENTER_HORIZONTAL);
		info.setPadding(0, 80, 0, 0);
		nameView = addText(info, 30);
		phoneView = addText(info, 20);
		locationView = addText(info, 16);
		signView = addText(info, 16);
		LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoParams.addRule(ALIGN_PARENT_TOP);
		addView(info, infoParams);

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.VERTICAL);
		bottom.setGravity(Gravity.CENTER_HORIZONTAL);
		bottom.setPadding(0, 0, 0, 60);
		extraView = addText(bottom, 14);
		callButtons = new LinearLayout(context);
		callButtons.setOrientation(LinearLayout.HORIZONTAL);
		callButtons.setGravity(Gravity.CENTER_HORIZONTAL);
		addButton(callButtons, "拒绝", 5);
		addButton(callButtons, "静音", 1);
		addButton(callButtons, "接听", 2);
		bottom.addView(callButtons);
		closeButton = addButton(bottom, "关闭", 3);
		closeButton.setVisibility(View.GONE);
		LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(bottom, bottomParams);
	}

	private TextView addText(LinearLayout parent, int size) {
		TextView text = new TextView(getContext());
		text.setTextColor(Color.WHITE);
		text.setTextSize(size);
		text.setGravity(Gravity.CENTER);
		parent.addView(text);
		return text;
	}

	private Button addButton(LinearLayout parent, String label, int code) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setOnClickListener(new CallButtonListener(this, code));
		parent.addView(button);
		return button;
	}

	/**
	 * Tells the listener that the button with this code was pressed.
	 */
	void onButton(int code) {
		if (listener != null) {
			listener.update(null, Integer.valueOf(code));
		}
	}

	/**
	 * @param visit whether the screen stays, reduced, after the call
	 * @return this screen
	 */
	public View inflateView(boolean visit) {
		this.visit = visit;
		return this;
	}

	public void setName(String name, String phone) {
		nameView.setText(TextUtils.isEmpty(name) ? phone : name);
		phoneView.setText(TextUtils.isEmpty(name) ? "" : phone);
	}

	public void setLocation(String location) {
		locationView.setText(location);
	}

	public void setSign(String sign) {
		signView.setText(sign);
	}

	/**
	 * Shows the picture at a local path; anything else leaves the plain background.
	 */
	public void setPicture(String path, String source) {
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			pictureView.setImageBitmap(bitmap);
		}
	}

	public void setExtraParam(String param, String info) {
		extraView.setText(info);
	}

	public void setOnCallListener(Observer listener) {
		this.listener = listener;
	}

	public boolean isVisit() {
		return visit;
	}

	/**
	 * After the call: the call buttons give way to one that closes the screen.
	 */
	public void showVisitView() {
		callButtons.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Lets go of the listener and the picture.
	 */
	public void removeView() {
		listener = null;
		pictureView.setImageDrawable(null);
	}
}
