/*
 * Appends each app_installed_qc broadcast's packageName to the activity's installedPackages list,
 * which the award and upload paths consume from the front.
 */
package com.mivinex.pingke.module.integral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YouMiTaskActivity$InstalledReceiver extends BroadcastReceiver {
   final YouMiTaskActivity activity;

   public YouMiTaskActivity$InstalledReceiver(YouMiTaskActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String packageName = intent.getStringExtra("packageName");
      this.activity.installedPackages.add(packageName);
   }
}
