/*
 * On each connectivity broadcast, schedules a background check on the cached thread pool. The
 * check waits 800 ms, then starts DownloadTaskService and NotificationService if the network is
 * available. The static running flag makes broadcasts arriving while a check is pending skip
 * scheduling another.
 */
package com.mivinex.pingke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.service.DownloadTaskService;
import com.mivinex.pingke.service.NotificationService;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkChangeReceiver extends BroadcastReceiver {
  Context context = null;
  static AtomicBoolean running = new AtomicBoolean(false);

  @Override
  public void onReceive(Context receivedContext, Intent intent) {
    context = receivedContext.getApplicationContext();
    if (!running.get()) {
      running.set(true);
      ThreadPoolManager.getInstance().runOnCachedThread(new Runnable() {
        @Override
        public void run() {
          try {
            Thread.sleep(800);
          } catch (InterruptedException e) {
            // An interrupted sleep only prints the trace. The check still runs, and running is
            // cleared afterwards so a later broadcast can schedule again.
            e.printStackTrace();
          }
          if (DeviceUtils.isNetworkAvailable(context)) {
              context.startService(new Intent(context, DownloadTaskService.class));
              context.startService(new Intent(context, NotificationService.class));
          }
          running.set(false);
        }
      });
    }
  }

}
