/*
 * Runs on its Looper's thread and hands every message to ListImageLoader.handleResult, which reads
 * the URL from msg.obj.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import android.os.Handler;
import android.os.Message;

/**
 * 图片消息回调handler
 */
class ListResultHandler extends Handler
{
  final ListImageLoader owner;

  ListResultHandler(ListImageLoader owner)
  {
    this.owner = owner;
  }

  public void handleMessage(Message msg)
  {
    int what = msg.what;
    owner.handleResult(msg);
  }
}
