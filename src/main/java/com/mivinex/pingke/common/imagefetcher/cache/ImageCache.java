/*
 * The contract for the image store that the loaders and ImageDownloader share. FileImageCache is
 * the implementation the loaders construct.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.graphics.Bitmap;

import java.io.InputStream;

public abstract interface ImageCache {
	
	public abstract Bitmap get(final String url, int size);
	
	public abstract String put(String url, InputStream inputStream, long size);

	public abstract void clear() ;
	
	public abstract String getFilePath(String url);
}
