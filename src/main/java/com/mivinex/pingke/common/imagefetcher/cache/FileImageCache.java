/*
 * Stores downloaded images as files named by Md5Util.md5 of their URL under listCacheDir, and
 * keeps decoded bitmaps in a BitmapLruCache keyed by URL. put writes a stream to disk and checks
 * its length. get returns a bitmap only when the disk file exists, taking it from memory or
 * decoding it with BitmapUtil and then caching it. clear empties memory only, and the files stay
 * on disk.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.common.util.Md5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片缓存，调用BitmapUtil取指定的值，
 * 使用sd卡文件存放图片
 */
public class FileImageCache implements ImageCache {

	private LruCache<String, Bitmap> memoryCache;// 图片内存缓存
	private File storageDirectory;
	static final String TAG = FileImageCache.class.getName();

	/**
	 * 调用createBitmapCacheSiteFile创建基于sd卡文件的缓存，创建基于内存的缓存，使用Lru算法
	 */
	FileImageCache() {
		this.storageDirectory = createBitmapCacheSiteFile();
		int memClass = ((ActivityManager) QclxApp.getAppContext()
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Use 1/10th of the memory class for this memory cache, but at least 5 MB.
		int cacheSize = 1024 * 1024 * memClass / 10;
		// A memory class of 32 gives 3355443 bytes, which is raised to the 5 MB floor, while a
		// class of 128 gives 13421772 bytes.
		if (cacheSize<5*1024*1024) {
			cacheSize=5*1024*1024;
		}
		memoryCache = new BitmapLruCache(this,cacheSize,memClass);
	}

	/**
	 * 创建基于sd卡的文件
	 */
	private File createBitmapCacheSiteFile() {
		final File baseDirectoryToSdcard = new File(PathConfig.listCacheDir);
		Logger.info(TAG, "baseDirectoryToSdcard is:"+ baseDirectoryToSdcard.getPath());
		// A .nomedia file tells the Android media scanner to skip the folder, so cached images
		// stay out of gallery apps.
		createNoMediaFile(baseDirectoryToSdcard);
		Logger.info(TAG, "mStorageDirectory is:"+ baseDirectoryToSdcard.getPath());
		return baseDirectoryToSdcard;
	}

	private static final void createNoMediaFile(File storageDirectory) {
			Logger.debug(TAG, "storageDirectory ==>" + storageDirectory.getPath());
			if (!storageDirectory.isDirectory())
				storageDirectory.mkdirs();
			final File outTestFile = new File(storageDirectory, ".nomedia");
			if (!outTestFile.isFile()) {
				try {
					outTestFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Logger.debug(TAG,"Unable to create nomedia file.");
				}
			}
	}

	/**
	 * 获缓存中保存的图片，调用BitmapUtil取指定的值，使用sd卡文件存放图片
	 */
	@Override
	public Bitmap get(final String url, int size) {
		Bitmap bitmap = null;
		// 判断文件是否存在
		final boolean isExistFile = exists2(url);
		// The disk file decides whether an image is valid: a URL with no file returns null even if
		// its bitmap is still in memory.
		if (!isExistFile) {
			return null;
		}

		// 获得文件
		final String filePath = getFilePath(url);

		Logger.debug(TAG, "filePath==>" + filePath);

		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		// 判断文件是否存在
		final File dataFile = new File(filePath);
		Logger.info(TAG, "file.length==>" + dataFile.length());
		if (!dataFile.isFile()) {
			return null;
		}

		// 判断内存是否存在，如果存在，直接返回，否则使用BitmapUtil来生产
		bitmap = memoryCache.get(url);
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		// 已回收的图片不再返回
		bitmap = null;

		try {
			bitmap = BitmapUtil.loadScaledBitmap(filePath, size, 0, 0);

			// ***添加到内存缓存
			if (bitmap != null) {
				Logger.debug(TAG, bitmap + " is create");
				memoryCache.put(url, bitmap);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (memoryCache != null) {
				memoryCache.evictAll();
			}
			System.gc();
		}

		// A file that could not be decoded, including after running out of memory, is deleted so
		// the next load downloads it again.
		if (bitmap == null) {
			dataFile.delete();
		}
		return bitmap;
	}

	/**
	 * 将图片保存在sd卡上,返回保存后的路径
	 */
	@Override
	public String put(final String url, final InputStream inputStream, final long size) {
		String returnpath = null;
		// The string literal is interned, so every put in the process, from any FileImageCache
		// instance, locks on the same object.
		synchronized (".nomedia") {
			InputStream in = null;
			OutputStream out = null;
			File hashkiddosFile = null;
			try {
				in = new BufferedInputStream(inputStream);
				hashkiddosFile = getFile(url);
				final File parent = hashkiddosFile.getParentFile();
				if (!parent.isDirectory())
					parent.mkdirs();

				out = new BufferedOutputStream(
						new FileOutputStream(hashkiddosFile));
				final byte[] result = new byte[2048];
				int len;
				while ((len = in.read(result)) > 0) {
					out.write(result, 0, len);
				}
				// Closing here flushes the buffer, so the length below counts every written byte.
				out.close();

				// 判断文件大小是否相同
				final long length = hashkiddosFile.length();
				// size must equal the byte count the stream gave. Any difference deletes the file
				// and returns null, and an IOException does the same.
				if (length != size) {
					hashkiddosFile.delete();
					return null;
				} else {
					return hashkiddosFile.getAbsolutePath();
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (hashkiddosFile != null) {
					hashkiddosFile.delete();
				}
			}
		}
		return returnpath;
	}

	@Override
	public void clear() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	/**
	 *判断sd卡上的文件是否存在
	 * @param url 图片的访问路径
	 */
	public boolean exists2(final String url) {
		return getFile(url).exists();
	}

	/**
	 * 返回本地文件
	 */
	public File getFile(final String url) {
		// getFile and getFilePath build the same path whether or not the file exists.
		return new File(storageDirectory.toString() + File.separator + Md5Util.md5(url));
	}

	/**
	 * 返回文件路径
	 * @param url 图片的网络访问路径
	 */
	public String getFilePath(final String url) {
		return new String(storageDirectory.toString() + File.separator + Md5Util.md5(url));
	}

}
