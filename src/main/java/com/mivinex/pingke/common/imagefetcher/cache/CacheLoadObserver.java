/*
 * Passes each path that ImageDownloader announces to CacheImageLoader.dispatchResult on the
 * notifying thread. Any exception a callback throws is printed rather than passed on.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import java.util.Observable;
import java.util.Observer;

class CacheLoadObserver
  implements Observer
{
  final CacheImageLoader loader;

  CacheLoadObserver(CacheImageLoader loader)
  {
    this.loader = loader;
  }

  public void update(Observable observable, Object data)
  {
    try
    {
      loader.dispatchResult((String)data);
      return;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
