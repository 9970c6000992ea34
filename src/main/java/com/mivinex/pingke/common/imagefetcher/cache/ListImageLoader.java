/*
 * Loads images by URL but delivers download results through a Handler. A finished DownloadTask2
 * notifies ListLoadObserver on a pool thread, which posts a Message to ListResultHandler, which
 * then calls handleResult on the handler's thread. load and handleResult both hold the static lock
 * while changing pendingPaths and callbacks.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ImageLoader
 * 用于图片的加载,图片网络下载在ImageDownloader中
 */
public class ListImageLoader {

	private static final String TAG = ListImageLoader.class.getName();

	/**
	 * This field is static and each load sets it, so handleResult decodes with the most recent
	 * request's size.
	 */
	private static int requestSize = -1;
	private ImageDownloader downloader;
	ListLoadObserver observer;
	private ImageCache imageCache;//image实例
	static ListImageLoader instance = null;
	private static Object lock = new Object();
	private List<String> pendingPaths = new ArrayList<String>();
	Map<String,List<LoadCallback>> callbacks = new HashMap<String,List<LoadCallback>>();

	/**图片加载过程分发Handler*/
	Handler handler = new ListResultHandler(this);
	
	/***
	 * 使用FileImageCache构造
	 */
	private ListImageLoader() {
		this(new FileImageCache());
	}

	/**
	 * 构造，使用指定的图片缓存
	 */
	private ListImageLoader(ImageCache imageCache) {
		observer = new ListLoadObserver(this);

		this.imageCache = imageCache;
		downloader = new ImageDownloader(this.imageCache);
		downloader.addObserver(observer);
	}

	public synchronized static ListImageLoader getInstance() {
		if (instance == null) {
			try {
				instance = new ListImageLoader();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	void handleResult(Message msg) {
		synchronized (lock) {
			String path = (String)msg.obj;
			pendingPaths.remove(path);
			List<LoadCallback> list = callbacks.remove(path);
			if (list != null) {
				for (LoadCallback callback : list) {
					if (callback != null)
						callback.onLoaded(path, getBitmap(path));
				}
			}
		}
	}

	public String getFilePath(String url) {
		return imageCache.getFilePath(url);
	}
	
	public void load(String path, LoadCallback observer, int size) {
		if (observer == null) {
			Logger.info(TAG, "observer == null");
			return;
		}
		if (TextUtils.isEmpty(path)) {
			Logger.info(TAG, "path == null");
			observer.onLoaded(path, null);
			return;
		}
		synchronized (lock) {
			requestSize = size;
			if (!pendingPaths.contains(path)) {
				// A cache hit calls back at once on the caller's thread while lock is held.
				Bitmap bitmap = imageCache.get(path, size);
				if (bitmap != null){
					Logger.info(TAG, "imageFilePath != null");
					observer.onLoaded(path, bitmap);
				}else{
					pendingPaths.add(path);
					List<LoadCallback> list = callbacks.get(path);
					if(list==null){
						list = new ArrayList<LoadCallback>();
						callbacks.put(path, list);
					}
					list.add(observer);
					// The first waiter submits the download, and waiters that arrive while the
					// path is pending only join its callback list.
					downloader.submit(path);
				}
			}else{
				List<LoadCallback> list = callbacks.get(path);
				if(list==null){
					list = new ArrayList<LoadCallback>();
					callbacks.put(path, list);
				}
				list.add(observer);
			}
		}
	}

	public Bitmap getBitmap(String imagePath) {
		return imageCache.get(imagePath, requestSize);
	}

	public void clear() {
		imageCache.clear();
		release();
	}

	public void release() {
		downloader.shutdown();
		// Shutting down interrupts running downloads. Clearing instance makes the next getInstance
		// build a new loader with a new FileImageCache and thread pool.
		instance = null;
	}

}
