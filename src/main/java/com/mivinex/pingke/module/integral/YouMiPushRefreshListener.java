/*
 * When the refresh layout's push refresh fires, asks YouMiTaskActivity for the next page through
 * loadMoreTasks.
 */
package com.mivinex.pingke.module.integral;

import com.mivinex.pingke.appwidget.view.Callback;

class YouMiPushRefreshListener implements Callback {
   final YouMiTaskActivity activity;

   YouMiPushRefreshListener(YouMiTaskActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onComplete() {
      this.activity.loadMoreTasks();
   }
}
