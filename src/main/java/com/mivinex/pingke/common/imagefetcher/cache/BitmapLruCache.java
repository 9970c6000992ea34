/*
 * Keeps decoded bitmaps in memory by URL, counts each entry's size in bytes, and recycles a bitmap
 * once the cache drops or replaces it. FileImageCache creates it with a byte limit, so maxSize and
 * sizeOf use the same unit.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.mivinex.pingke.common.log.Logger;

class BitmapLruCache extends LruCache<String, Bitmap>
{
    final FileImageCache owner;
    private final int memoryClass;

    BitmapLruCache(FileImageCache paramFileImageCache, int paramInt1, int paramInt2)
    {
        super(paramInt1);
        this.owner = paramFileImageCache;
        this.memoryClass = paramInt2;
    }

    protected int computeSize(String url, Bitmap bitmap)
    {
        // Bytes held by the pixels are rows times bytes per row, so 100 rows of 400 bytes count as
        // 40000 toward maxSize.
        int fileSize = bitmap.getHeight() * bitmap.getRowBytes();
        Logger.debug(FileImageCache.TAG, "maxSize()==>" + maxSize());
        Logger.debug(FileImageCache.TAG, "size()==>" + size());
        Logger.debug(FileImageCache.TAG, "fileSize==>" + fileSize);
        Logger.debug(FileImageCache.TAG, "memClass==>" + memoryClass);
        return fileSize;
    }

    protected void recycleEntry(boolean paramBoolean, String paramString, Bitmap paramBitmap1, Bitmap paramBitmap2)
    {
        // The old bitmap is recycled on eviction, removal and replacement alike, so anyone still
        // holding it has a recycled bitmap. FileImageCache.get checks isRecycled for this reason.
        if ((paramBitmap1 != null) && (!paramBitmap1.isRecycled()))
        {
            paramBitmap1.recycle();
            paramBitmap1 = null;
        }
        super.entryRemoved(paramBoolean, paramString, paramBitmap1, paramBitmap2);
    }

    @Override
    protected void entryRemoved(boolean paramBoolean, String paramString, Bitmap paramBitmap1, Bitmap paramBitmap2)
    {
        recycleEntry(paramBoolean, paramString, paramBitmap1, paramBitmap2);
    }

    @Override
    protected int sizeOf(String paramString, Bitmap paramBitmap)
    {
        return computeSize(paramString, paramBitmap);
    }
}
