/*
 * Downloads one launch entry's image into the list cache directory and stores the resulting path
 * on the row that matches its verId. A null entry does nothing. The update is retried once when no
 * row changes, and the retry's result is not read.
 */
package com.mivinex.pingke.module.home;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.model.vo.LaunchInfo;

class SaveLaunchDataRunnable implements Runnable {
	
	private final LaunchInfo launchData;
	
	final LaunchDataManager manager;
	
	SaveLaunchDataRunnable(LaunchDataManager manager, LaunchInfo launchData) {
		this.manager = manager;
		this.launchData = launchData;
	}

	@Override
	public void run() {
		if (launchData != null) {
			String imgPath = BitmapUtil.cacheImage(launchData.imgUrl, PathConfig.listCacheDir);
			long rows = manager.dbHelper.updateImgPath(launchData.verId, imgPath);
			if (rows <= 0) {
				//如果没有更新成功，我再更新一次
				manager.dbHelper.updateImgPath(launchData.verId, imgPath);
			}
		}
	}
	
}
