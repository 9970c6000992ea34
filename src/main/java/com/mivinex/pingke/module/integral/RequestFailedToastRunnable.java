/*
 * Runs on the UI thread after a task-list request fails without a code: clears the list only on
 * page 1, ends both spinners and shows a long network-failure toast.
 */
package com.mivinex.pingke.module.integral;

import android.widget.Toast;

class RequestFailedToastRunnable implements Runnable {
   final YouMiSummaryCallback summary;

   RequestFailedToastRunnable(YouMiSummaryCallback summary) {
      this.summary = summary;
   }

   @Override
   public void run() {
      if(this.summary.activity.pageIndex == 1) {
         this.summary.activity.adapter.clear();
         this.summary.activity.adapter.notifyDataSetChanged();
      }

      // The top spinner is always stopped; the push spinner only if it is running.
      this.summary.activity.refreshLayout.setRefreshing(false);
      if(this.summary.activity.refreshLayout.pushRefreshing) {
         this.summary.activity.refreshLayout.setPushRefreshing(false);
      }

      Toast.makeText(this.summary.activity, "请求失败，请检查网络～", 1).show();
   }
}
