/*
 * Forwards the results of an app-detail request to TaskDetailActivity. Failures with and without
 * an error code become formatted messages passed to runOnUi, and a successful detail goes to
 * showAppDetail.
 */
package com.mivinex.pingke.module.integral;

import android.content.Context;

import xm.w.ts.os.df.AppDetailObject;

class AppDetailCallback implements xm.w.ts.os.df.b {
   final TaskDetailActivity activity;

   AppDetailCallback(TaskDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a() {
      this.activity.runOnUi("请求失败，请检查网络", new Object[0]);
   }

   @Override
   public void a(int errorCode) {
      this.activity.runOnUi("请求错误，错误代码 ： %d， 请联系客服", new Object[]{Integer.valueOf(errorCode)});
   }

   @Override
   public void a(Context context, AppDetailObject detail) {
      this.activity.showAppDetail(detail);
   }
}
