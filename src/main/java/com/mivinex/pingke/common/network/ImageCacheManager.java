/*
 * Ties one Volley RequestQueue, a BitmapCache and an ImageLoader together; the loader reads and
 * fills that cache. Path lookups and bitmap removal go straight to the cache. release cancels
 * every request in the queue, clears memory and cancels any stored containers.
 */
package com.mivinex.pingke.common.network;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageCacheManager {
    private ImageLoader imageLoader = null;
    private List<ImageLoader.ImageContainer> pendingRequests;
    private BitmapCache bitmapCache;
    private RequestQueue requestQueue;

    public ImageCacheManager() {
        this(0);
    }

    public ImageCacheManager(int memoryCacheSize) {
        // Each manager makes its own queue, so release only cancels requests made through this
        // instance.
        requestQueue = RequestManager.createRequestQueue();
        bitmapCache = new BitmapCache(memoryCacheSize);
        imageLoader = new ImageLoader(requestQueue, bitmapCache);
        pendingRequests = new ArrayList<ImageLoader.ImageContainer>();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public String getImagePath(final String url) {
        return ((BitmapCache) bitmapCache).getExistingFilePath(url);
    }

    /**
     * Removes the entry from the memory cache as it returns it, so a second call for the same URL
     * gets null.
     */
    public Bitmap getBitmap(final String url) {
        Bitmap bm = ((BitmapCache) bitmapCache).remove(url);
        return bm;
    }

    public void release() {
        requestQueue.cancelAll(new CancelAllFilter(this));
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        // Null entries in pendingRequests are skipped. The list is cleared afterwards so
        // containers are not cancelled twice.
        for (int i = 0; i < pendingRequests.size(); i++) {
            ImageLoader.ImageContainer request = pendingRequests.get(i);
            if (request != null) {
                request.cancelRequest();
            }
        }
        pendingRequests.clear();
    }
}
