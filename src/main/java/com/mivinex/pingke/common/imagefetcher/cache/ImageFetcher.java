/*
 * A singleton entry point. preload warms the cache through ListImageLoader with size 0, while load
 * and getLocalPath go through CacheImageLoader.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;

public class ImageFetcher {

	private final String TAG = ImageFetcher.class.getName();
	private static ImageFetcher instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static ImageFetcher getInstance() {
		if (instance == null) {
			instance = new ImageFetcher();
		}
		return instance;
	}

	private ImageFetcher() {
	}
	
	public void preload(String url) {
		if (TextUtils.isEmpty(url)) {
			Logger.debug(TAG, "imagePath is null");
			return;
		}
		// The loader drops a request without a callback, so a preload passes one that ignores
		// the result.
		ListImageLoader.getInstance().load(url, new LoadCallback() {
			@Override
			public void onLoaded(String path, Bitmap bitmap) {
			}
		}, 0);
	}

	public void load(final String url, final int size, final LoadCallback myobserver) {
		CacheImageLoader.getInstance().load(url,new CallbackAdapter(this,myobserver),size);
	}

	/**
	 * This call can block on a network download when the image is neither a local file nor in the
	 * cache.
	 */
	public String getLocalPath(String newsImage) {
		return CacheImageLoader.getInstance().getLocalPath(newsImage);
	}
}
