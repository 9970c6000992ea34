/*
 * Routes task-list results to YouMiTaskActivity. Failures with and without an error code are
 * posted to the UI thread as toast runnables, and a summary list goes to showAppSummaries.
 */
package com.mivinex.pingke.module.integral;

import android.content.Context;

import xm.w.ts.os.df.AppSummaryObjectList;

/**
 * 汇总数据回调
 */
class YouMiSummaryCallback implements xm.w.ts.os.df.c {
   final YouMiTaskActivity activity;

   YouMiSummaryCallback(YouMiTaskActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a() {
      this.activity.runOnUiThread(new RequestFailedToastRunnable(this));
   }

   @Override
   public void a(int errorCode) {
      this.activity.runOnUiThread(new RequestErrorToastRunnable(this, errorCode));
   }

   @Override
   public void a(Context context, AppSummaryObjectList summaries) {
      // Called directly; showAppSummaries itself hands view changes to the handler or the UI
      // thread.
      this.activity.showAppSummaries(summaries);
   }
}
