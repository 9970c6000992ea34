/*
 * A pull-down refresh restarts the task list from page 1 through YouMiTaskActivity.refreshTasks,
 * which clears the adapter first.
 */
package com.mivinex.pingke.module.integral;

import android.support.v4.widget.SwipeRefreshLayout;

class YouMiRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   final YouMiTaskActivity activity;

   YouMiRefreshListener(YouMiTaskActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      this.activity.refreshTasks();
   }
}
