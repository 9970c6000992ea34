/*
 * Runs on the UI thread after a task-list request returns an error code: on the first page it
 * empties the list, then ends both spinners and toasts the code.
 */
package com.mivinex.pingke.module.integral;

import android.widget.Toast;

class RequestErrorToastRunnable implements Runnable {
   private final int errorCode;
   final YouMiSummaryCallback summary;

   RequestErrorToastRunnable(YouMiSummaryCallback summary, int errorCode) {
      this.summary = summary;
      this.errorCode = errorCode;
   }

   @Override
   public void run() {
      // On later pages the entries already loaded stay visible; only a failed first page is
      // cleared.
      if(this.summary.activity.pageIndex == 1) {
         this.summary.activity.adapter.clear();
         this.summary.activity.adapter.notifyDataSetChanged();
      }

      this.summary.activity.refreshLayout.setRefreshing(false);
      if(this.summary.activity.refreshLayout.pushRefreshing) {
         this.summary.activity.refreshLayout.setPushRefreshing(false);
      }

      Toast.makeText(this.summary.activity, String.format("请求错误，错误代码 ： %d， 请联系客服", new Object[]{Integer.valueOf(this.errorCode)}), 1).show();
   }
}
