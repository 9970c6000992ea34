package com.mivinex.plugin.call.common.download;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * The popup shown after a call: the number, its call-show picture when one is stored, the local
 * area and a button that closes it.
 */
class EndCallPopup extends LinearLayout {

	final TextView numberView;
	final TextView locationView;
	final ImageView pictureView;

	/**
	 * The manager is handed only to the close button's listener, so pressing that button asks the
	 * manager to dismiss this popup.
	 */
	EndCallPopup(Context context, PopupManager manager, String number, String picture, String location) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// An alpha of 230 out of 255 leaves the dark background slightly see-through.
		setBackgroundColor(Color.argb(230, 40, 40, 48));
		setPadding(24, 24, 24, 24);

		TextView title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setText("通话结束");
		addView(title);

		numberView = new TextView(context);
		numberView.setTextColor(Color.WHITE);
		numberView.setTextSize(22);
		numberView.setText(number);
		addView(numberView);

		locationView = new TextView(context);
		locationView.setTextColor(Color.LTGRAY);
		locationView.setText(location);
		addView(locationView);

		pictureView = new ImageView(context);
		// The picture is decoded only when the path names an existing file; otherwise the image
		// view stays empty but still takes up its area.
		if (!TextUtils.isEmpty(picture) && new File(picture).isFile()) {
			pictureView.setImageBitmap(BitmapFactory.decodeFile(picture));
		}
		// The 240 by 240 size is in raw pixels, so the picture's size on screen changes with the
		// screen density.
		addView(pictureView, new LayoutParams(240, 240));

		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(new PopupCloseListener(manager));
		addView(close);
	}
}
