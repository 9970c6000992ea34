/*
 * Loads images by URL, answering from the file cache when it can and otherwise downloading once
 * per path while collecting every callback that waits on it. A download finishes in a
 * DownloadTask2 on a pool thread, which notifies CacheLoadObserver, which calls dispatchResult.
 * Callbacks for downloaded images therefore run on that pool thread. pendingPaths and callbacks
 * are changed under lock.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheImageLoader {
	private static final String TAG = CacheImageLoader.class.getName();
	/**
	 * This field is static and every load overwrites it, so getBitmap and dispatchResult decode
	 * with the latest request's size rather than the size a given callback asked for.
	 */
	private static int requestSize = -1;
	private ImageDownloader downloader;
	CacheLoadObserver observer = new CacheLoadObserver(this);
	private ImageCache imageCache;
	static CacheImageLoader instance = null;
	Object lock = new Object();
	private List<String> pendingPaths = new ArrayList<String>();
	Map<String,List<LoadCallback>> callbacks = new HashMap<String,List<LoadCallback>>();

	
	private CacheImageLoader(ImageCache imageCache) {
		this.imageCache = imageCache;
		downloader = new ImageDownloader(this.imageCache);
		downloader.addObserver(observer);
	}
	
	
	private CacheImageLoader(String dir) {
		this(new FileImageCache());
	}


	public static CacheImageLoader getInstance() {
		if (instance == null) {
			try {
				instance = new CacheImageLoader("cache");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	final void dispatchResult(String path) {
		synchronized (lock) {
			// Callbacks and the pending mark are removed before notifying, so a later load for the
			// same path checks the cache again. A failed download leaves no file, and each
			// callback then receives null.
			List<LoadCallback> list = callbacks.remove(path);
			pendingPaths.remove(path);
			if (list != null) {
				for (LoadCallback callback : list) {
					if (callback != null)
						callback.onLoaded(path, getBitmap(path));
				}
			}
		}
	}

	public Bitmap getBitmap(String path) {
		return imageCache.get(path, requestSize);
	}

	public void load(String path,LoadCallback observer, int size) {
		if (observer == null) {
			Logger.info(TAG, "observer == null");
			return;
		}
		if (TextUtils.isEmpty(path)) {
			Logger.info(TAG, "path == null");
			observer.onLoaded(path, null);
			return;
		}
		requestSize = size;
		// A cache hit answers at once on the caller's thread without taking the lock.
		if (!pendingPaths.contains(path)) {
			Bitmap imageFilePath = imageCache.get(path, size);
			if (imageFilePath != null) {
				Logger.info(TAG, "imageFilePath != null");
				observer.onLoaded(path, imageFilePath);
				return;
			}
		}
		synchronized (lock) {
			List<LoadCallback> list = callbacks.get(path);
			if(list==null){
				list = new ArrayList<LoadCallback>();
				callbacks.put(path, list);
			}
			list.add(observer);
			// Only the first waiter for a path submits a download, and later waiters just join the
			// callback list.
			if (!pendingPaths.contains(path)) {
				pendingPaths.add(path);
				downloader.submit(path);
			}
		}
	}
	
	

	public String getLocalPath(String newsImage) {
		String localPath = null;
		if (TextUtils.isEmpty(newsImage)) {
			Logger.info(TAG, "path == null");
		} else if (new File(newsImage).exists()) {
			localPath = newsImage;
		} else {	
			String str = imageCache.getFilePath(newsImage);
			if (!TextUtils.isEmpty(str) && (new File(str)).exists()) {
				localPath = str;
			} 
			else {
				// The download runs on the caller's thread while holding lock, so dispatchResult
				// waits until it ends, and no callbacks are told about it.
				synchronized (lock) {
					localPath = downloader.downloadSync(newsImage);
		        }
			}
			
		}
 		return localPath;
	}
}
