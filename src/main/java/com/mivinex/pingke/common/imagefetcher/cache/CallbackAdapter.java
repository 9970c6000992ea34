/*
 * Wraps a caller's LoadCallback for ImageFetcher.load and forwards every result to it unchanged,
 * on whatever thread the loader calls from.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.graphics.Bitmap;

class CallbackAdapter implements LoadCallback
{
  private final LoadCallback callback;
  final ImageFetcher fetcher;

  CallbackAdapter(ImageFetcher paramImageFetcher, LoadCallback callback)
  {
    this.fetcher = paramImageFetcher;
    this.callback = callback;
  }

  public void onLoaded(String path, Bitmap bitmap)
  {
    this.callback.onLoaded(path, bitmap);
  }
}
