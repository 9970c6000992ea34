/*
 * Handles a points-award response for TaskDetailActivity. When result[1] is positive, it drops the
 * first tracked installed package, adds result[1] to the stored integral for the current mid,
 * broadcasts cancelTimer_qc and shows a points notification.
 */
package com.mivinex.pingke.module.integral;

import android.content.Intent;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.NotificationHelper;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;

/**
 * 当积分项增加后
 */
class PointsAwardCallback implements ResultCallback<int[]> {
   final TaskDetailActivity activity;

   PointsAwardCallback(TaskDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int code, int[] result) {
      // A null result, or an award of zero or less, changes nothing; result must hold at least two
      // entries.
      if(result != null && result[1] > 0) {
         this.activity.installedPackages.remove(0);
         (new PersonDbHelper(QclxApp.getAppContext())).updateIntegral(SettingsStore.getMid(this.activity), result[1]);
         Intent intent = new Intent();
         intent.setAction("cancelTimer_qc");
         this.activity.sendBroadcast(intent);
         NotificationHelper.showPointsNotification(this.activity);
      }

   }
}
