/*
 * On a service_upload_qc broadcast, drops the oldest entry of the activity's installedPackages;
 * the size check keeps an empty list from throwing.
 */
package com.mivinex.pingke.module.integral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YouMiTaskActivity$TaskUploadReceiver extends BroadcastReceiver {
   final YouMiTaskActivity activity;

   public YouMiTaskActivity$TaskUploadReceiver(YouMiTaskActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(this.activity.installedPackages.size() > 0) {
         this.activity.installedPackages.remove(0);
      }

   }
}
