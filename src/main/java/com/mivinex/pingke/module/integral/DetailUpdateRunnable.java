/*
 * Fills the TaskDetailActivity detail screen from its appDetail field. It shows the action button,
 * sets name, version, size and category, picks the button state from isInstalled, renders
 * taskSteps and stops the refresh spinner.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;

class DetailUpdateRunnable implements Runnable {
   final TaskDetailActivity activity;

   DetailUpdateRunnable(TaskDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.actionButton.setVisibility(View.VISIBLE);
      this.activity.titleText.setText(this.activity.appDetail.getAppName());
      // Both null and the literal text "null" count as missing, so the line is hidden instead of
      // reading 版本号：null; size gets the same check.
      if(this.activity.appDetail.getVersionName() != null && !"null".equals(this.activity.appDetail.getVersionName())) {
         this.activity.sizeText.setText("版本号：" + this.activity.appDetail.getVersionName());
      } else {
         this.activity.sizeText.setVisibility(View.GONE);
      }

      if(this.activity.appDetail.getAppSize() != null && !"null".equals(this.activity.appDetail.getAppSize())) {
         this.activity.descText.setText("大小：" + this.activity.appDetail.getAppSize());
      } else {
         this.activity.descText.setVisibility(View.GONE);
      }

      this.activity.categoryText.setText(this.activity.appDetail.getAppCategory());
      // Installed apps pass state 1 and others pass 2; updateActionButton decides what each means.
      if(this.activity.isInstalled) {
         this.activity.updateActionButton(1);
      } else {
         this.activity.updateActionButton(2);
      }

      this.activity.showTaskSteps(this.activity.taskSteps);
      this.activity.refreshLayout.setRefreshing(false);
      this.activity.developerText.setText("今天已有 " + this.activity.appDetail.getRewardsCount() + " 个用户获得奖励");
   }
}
