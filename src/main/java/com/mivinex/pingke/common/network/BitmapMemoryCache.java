/*
 * LRU cache of bitmaps by string key, budgeted in pixel bytes, that recycles each bitmap once it
 * is evicted, removed or replaced.
 */
package com.mivinex.pingke.common.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapMemoryCache extends LruCache<String, Bitmap> {
	final BitmapCache cache;

	BitmapMemoryCache(BitmapCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}

	/**
	 * Rows times row bytes, e.g. 100 rows of 400 bytes count 40000; null or zero gives 1 so each
	 * entry still uses budget.
	 */
	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		int size = 1;
		if (bitmap != null) {
			size = bitmap.getRowBytes() * bitmap.getHeight();
			if (size == 0) {
				size = 1;
			}
		}
		return size;
	}

	protected void releaseBitmap(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		if (oldValue != null && !oldValue.isRecycled()) {
			oldValue.recycle();
		}
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		releaseBitmap(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}
}
