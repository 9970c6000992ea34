/*
 * Shows a pushed advertise or notification, chosen by the intent's type extra, with its title,
 * content and two button labels. During onCreate a BackPicLoadTask is started on a cached pool
 * thread. It calls loadBackground, which decodes a cached file or downloads and caches the
 * picture, and then posts to MessageHandler, which sets the picture as the container background.
 * The left button runs the item's action through IntentRouter and closes the screen; the right
 * button only closes it.
 */
package com.mivinex.pingke.module.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.IntentRouter;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.Advertise;
import com.mivinex.pingke.model.vo.Notification;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Show message,used by notification,advertise
 *
 */
public class ShowMessageActivity extends BaseTitleActivity implements View.OnClickListener {

	/**
	 * Stays -1 until a type extra is read; any value other than 0 or 1 leaves both advertise and
	 * notification null.
	 */
	private int type = -1;
	private Button leftButton = null;
	private Button rightButton = null;
	private TextView contentView = null;
	LinearLayout container = null;
	MessageHandler handler = null;
	Advertise advertise = null;
	Notification notification = null;
	/**
	 * Written on the pool thread by loadBackground and read on the main thread by MessageHandler
	 * after the post.
	 */
	Bitmap bitmap = null;
	
	private Runnable loadTask = new BackPicLoadTask(this);
	
	private void init() {
		// The handler must exist before readIntent starts the background task that posts to it.
		handler = new MessageHandler(this);
		// readIntent has to run before initViews, because initViews reads advertise or
		// notification.
		readIntent();
		initViews();
	}
	
	void loadBackground(String url) {
		// The cache name is the text after the last File.separator, cut at its first dot; e.g.
		// a/b/pic.v2.jpg gives pic.
		String imgName = url.substring(url.lastIndexOf(File.separator) + 1);
		int dotIndex = imgName.indexOf(".");
		if (dotIndex >= 0) {
			imgName = imgName.substring(0, dotIndex);
		}
		File file = new File(PathConfig.listCacheDir + imgName);
		if (file.exists()) {
			// A cache hit is decoded from disk and is not downloaded again.
			bitmap = BitmapUtil.loadScaledBitmap(PathConfig.listCacheDir + imgName, 1, 360, 360);
		} else {
			// On a miss the picture is downloaded and then written to the cache; saveBitmap skips
			// a null result, and a failed write is only printed.
			bitmap = BitmapUtil.downloadBitmap(url);
			try {
				saveBitmap(bitmap, url);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void readIntent() {
		Intent intent = getIntent();
		if (intent.hasExtra("type")) {
			type = intent.getIntExtra("type", -1);
		}
		// Type 1 reads the data extra as an Advertise and type 0 as a Notification; an extra of
		// another class fails the cast.
		switch (type) {
		case 1:
			Object obj = intent.getSerializableExtra("data");
			advertise = (Advertise) obj;
			break;
		case 0:
			obj = intent.getSerializableExtra("data");
			notification = (Notification) obj;
			break;
		}
		//Load background source
		ThreadPoolManager.getInstance().runOnCachedThread(loadTask);
	}
	
	private void initViews() {
		container = (LinearLayout)findViewById(R.id.ll_background);
		contentView = (TextView)findViewById(R.id.tv_show_content_msg);
		contentView.setOnClickListener(this);
		
		leftButton = (Button)findViewById(R.id.tv_left_text);
		leftButton.setOnClickListener(this);
		rightButton = (Button)findViewById(R.id.tv_right_text);
		rightButton.setOnClickListener(this);
		
		// Any intent without advertise data takes the else branch and reads the notification
		// fields.
		if (advertise != null) {
			titleBar.setTitleText(advertise.aName);
			contentView.setText(advertise.dShowContent);
			leftButton.setText(advertise.dLeftTxt);
			rightButton.setText(advertise.dRightTxt);
		} else {
			titleBar.setTitleText(notification.aName);
			contentView.setText(notification.dShowContent);
			leftButton.setText(notification.dLeftTxt);
			rightButton.setText(notification.dRightTxt);
		}

		// The base title bar's right icon is hidden, and its left icon closes the screen.
		rightIcon.setVisibility(View.GONE);
		leftIcon.setOnClickListener(new MessageFinishListener(this));
	}
	
	/**
	 * Save cache image
	 * @param bm bitmap to save
	 * @param iurl URL
	 * @throws IOException exception
	 */
	public void saveBitmap(Bitmap bm,String iurl) throws IOException {
		// A null bitmap, e.g. after a failed download, is logged and nothing is written.
		if(bm == null){
			Logger.d("error","save file is null");
			return;
		}
		File folder = new File(PathConfig.listCacheDir);
		if(!folder.exists()){
			folder.mkdirs();
		}
		
		String name = DeviceUtils.getFileName(iurl);
		int pos = name.indexOf(".");
		// The name is cut before its first dot only when that dot isn't the first character; e.g.
		// pic.jpg gives pic.
		if (pos > 0) {
			name = name.substring(0, pos);
		}
		File cacheFile = new File(PathConfig.listCacheDir + name);
		if (!cacheFile.exists())
			cacheFile.createNewFile();

		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(cacheFile));
		// The picture is stored as JPEG at quality 80 whatever its source format, under a name
		// with no extension.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}
	
	private void performAction(Context context) {
		// The type picks between advertise and notification, and dShowType 1 to 4 then picks the
		// action, while other values do nothing. For an advertise, 1 starts a download service;
		// for a notification, 1 opens dDownloadUrl as a URL. In both cases 2 starts an activity by
		// dHomeUrl, 3 opens the theme detail and 4 opens dWapUrl.
		switch (type) {
		case 1:
			switch (advertise.dShowType) {
			case 1:
				IntentRouter.startDownloadService(context, advertise);
				break;
			case 2:
				IntentRouter.startActivityByName(context, advertise.dHomeUrl);
				break;
			case 3:
				IntentRouter.startThemeDetail(context, advertise.dThemeId);
				break;
			case 4:
				IntentRouter.openUrl(context, advertise.dWapUrl);
				break;
			}
			break;
		case 0:
				switch (notification.dShowType) {
				case 1:
					IntentRouter.openUrl(context, notification.dDownloadUrl);
					break;
				case 2:
					IntentRouter.startActivityByName(context, notification.dHomeUrl);
					break;
				case 3:
					IntentRouter.startThemeDetail(context, notification.dThemeId);
					break;
				case 4:
					IntentRouter.openUrl(context, notification.dWapUrl);
					break;
				}
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.showactivity);
		init();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_left_text) {
			// The action runs with this activity as its context before the activity finishes.
			performAction(this);
			finish();
		} else if (id == R.id.tv_right_text) {
			finish();
		}
	}
}
