/*
 * Keeps decoded bitmaps for Volley's ImageLoader in a size-bounded LruCache, falling back to a
 * file under PathConfig.listCacheDir named by the MD5 of the URL. getBitmap checks memory first,
 * then decodes the file at a size taken from a "#W..#H.." prefix and stores the result in memory.
 * putBitmap fills memory and hands each bitmap to a BitmapSaveTask on a new thread. getFilePath is
 * the one place that maps a URL to its file, so lookup and existence checks agree.
 */
package com.mivinex.pingke.common.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.common.util.Md5Util;

import java.io.File;

public class BitmapCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> memoryCache;

    public BitmapCache() {
        this(0);
    }

    /**
     * A non-positive maxSize means an eighth of the heap limit, never below 5 MB: a 32 MB limit
     * gives 4 MB, so 5 MB is used. A positive maxSize counts megabytes, so 10 gives 10485760.
     */
    public BitmapCache(int maxSize) {
        int memSize = maxSize;
        if (maxSize <= 0) {
            int memClass = (int) Runtime.getRuntime().maxMemory() / 8;
            memSize = memClass > (1024 * 1024 * 5) ? memClass : (1024 * 1024 * 5);
        } else {
            memSize = maxSize * 1024 * 1024;
        }
        memoryCache = new BitmapMemoryCache(this, memSize);
    }

    @Override
    public Bitmap getBitmap(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(url);

        // If parsing fails, any size not yet parsed stays 0. If the width parses but the height
        // does not, the width is kept and the height stays 0.
        if (bitmap == null) {
            int desireWidth = 0;
            int desireHeight = 0;
            String parm;
            //URL应带有如此形式：#W250#H250http://那么就可以从URL中取出参数
            try {
                parm = url.substring(0, url.indexOf("http:"));
                desireWidth = Integer.valueOf(parm.substring(parm.indexOf("#W") + 2, parm.indexOf("#H")));
                desireHeight = Integer.valueOf(parm.substring(parm.indexOf("#H") + 2, parm.length()));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a successful decode is put in memory, so a missing file is tried again on the
            // next call.
            bitmap = BitmapUtil.loadScaledBitmap(getFilePath(url),
                    4, desireWidth, desireHeight);
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
        }

        return bitmap;
    }

    public void clear() {
        if (memoryCache != null)
            memoryCache.evictAll();
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        if (memoryCache.get(key) == null) {
            memoryCache.put(key, value);
        }
        new Thread(new BitmapSaveTask(this, key, value)).start();
    }

    public Bitmap remove(String key) {
        return memoryCache.remove(key);
    }

    /**
     * Returns the cache path only when a file already exists there. An empty or null URL gives
     * null.
     */
    public String getExistingFilePath(final String url) {
        String url_md5;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url_md5 = getFilePath(url);
        File file = new File(url_md5);
        if (file.exists()) {
            return url_md5;
        }
        return null;
    }

    public String getFilePath(final String url) {
        return new StringBuilder().append(PathConfig.listCacheDir).append(Md5Util.md5(url)).toString();
    }

}
