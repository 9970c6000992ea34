/*
 * A pull-down refresh on the task detail screen reloads the app detail through
 * TaskDetailActivity.loadAppDetail.
 */
package com.mivinex.pingke.module.integral;

import android.support.v4.widget.SwipeRefreshLayout;

class TaskDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   final TaskDetailActivity activity;

   TaskDetailRefreshListener(TaskDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      this.activity.loadAppDetail();
   }
}
