/*
 * Turns each URL that ImageDownloader announces into a pooled Message carrying that URL and posts
 * it to the owner's handler, which moves result delivery off the download thread.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.os.Message;

import java.util.Observable;
import java.util.Observer;

/**
 * 监听图片加载
 */
class ListLoadObserver implements Observer
{
  final ListImageLoader owner;

  ListLoadObserver(ListImageLoader owner)
  {
    this.owner = owner;
  }

  public void update(Observable observable, Object data)
  {
    Message msg = Message.obtain();
    msg.what = (data == null ? 0 : data.hashCode());
    msg.obj = data;
    owner.handler.sendMessage(msg);
  }
}
