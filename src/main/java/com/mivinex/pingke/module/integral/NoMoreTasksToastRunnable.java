/*
 * Ends both refresh spinners of YouMiTaskActivity and shows a long toast saying no more tasks were
 * found; used when a page of summaries is null or empty.
 */
package com.mivinex.pingke.module.integral;

import android.widget.Toast;

class NoMoreTasksToastRunnable implements Runnable {
   final YouMiTaskActivity activity;

   NoMoreTasksToastRunnable(YouMiTaskActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.refreshLayout.setRefreshing(false);
      if(this.activity.refreshLayout.pushRefreshing) {
         this.activity.refreshLayout.setPushRefreshing(false);
      }

      Toast.makeText(this.activity, "没有获取到更多的任务，晚点在来吧~", 1).show();
   }
}
