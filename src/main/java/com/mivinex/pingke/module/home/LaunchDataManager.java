/*
 * Keeps launch page data. loadLaunchData asks the server for entries using the latest stored
 * version id, the callback saves them, and prefetchImage caches each image through
 * ThreadPoolManager. loadCachedBitmap reads the current entry's cached image for display.
 */
package com.mivinex.pingke.module.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.LaunchInfoTableHelper;
import com.mivinex.pingke.model.vo.LaunchInfo;

import java.io.File;

public class LaunchDataManager {
	
	final static String TAG = LaunchDataManager.class.getName();
	
	private Context context;
	
	LaunchInfoTableHelper dbHelper = null;
	
	public LaunchDataManager(Context context) {
		this.context = context;
		dbHelper = new LaunchInfoTableHelper(this.context);
	}
	
	final void prefetchImage(LaunchInfo launchInfo) {

		ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
		threadPoolManager.runOnSingleThread(new SaveLaunchDataRunnable(this, launchInfo));

	}
	
	/**
	 * 加载缓存图片
	 */
	public Bitmap loadCachedBitmap() {
		Bitmap bmp = null;
		LaunchInfo launchInfo = dbHelper.getCurrentLaunchInfo();
		if (launchInfo != null
				&& !TextUtils.isEmpty(launchInfo.imgPath)) {
			File file = new File(launchInfo.imgPath);
			if (file.exists()) {
				bmp = BitmapUtil.loadScaledBitmap(launchInfo.imgPath,
						2, 0, 0);
				// A file that cannot be decoded is deleted, so a later call finds it missing and
				// fetches it again; this call still returns null.
				if (bmp == null) {
					file.delete();
				}
			} else {
				// A missing file is queued for download and this call returns null for now.
				prefetchImage(launchInfo);
			}
		}
		return bmp;
	}
	
	public void loadLaunchData() {
		ServerApi.getLoadingPage(dbHelper.getLatestVerId(), DeviceUtils.getAppName(QclxApp.getAppContext()), null,
				new LaunchDataCallback(this));
	}
	
}
