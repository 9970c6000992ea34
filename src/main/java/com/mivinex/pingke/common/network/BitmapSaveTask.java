/*
 * Runnable that writes one bitmap to the file path the cache derives from its key, skipping the
 * write when a regular file is already there.
 */
package com.mivinex.pingke.common.network;

import android.graphics.Bitmap;

import com.mivinex.pingke.common.util.BitmapUtil;

import java.io.File;

class BitmapSaveTask implements Runnable {
	private final String key;
	private final Bitmap bitmap;
	final BitmapCache cache;

	BitmapSaveTask(BitmapCache cache, String key, Bitmap bitmap) {
		this.cache = cache;
		this.key = key;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		String path = cache.getFilePath(key);
		File f = new File(path);
		if (!f.exists() || !f.isFile()) {
			BitmapUtil.saveBitmapToFile(bitmap, path);
		}
	}
}
