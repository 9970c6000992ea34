/*
 * Receives a loaded bitmap, or null for an empty path or a failed load.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.graphics.Bitmap;

public interface LoadCallback
{
  public abstract void onLoaded(String path, Bitmap bitmap);
}
