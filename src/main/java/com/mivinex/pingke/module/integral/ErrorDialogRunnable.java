/*
 * Stops the TaskDetailActivity refresh spinner, then shows an alert titled 请求失败 whose body is
 * message formatted with args; message's placeholders must match args, or String.format throws.
 */
package com.mivinex.pingke.module.integral;

import android.app.AlertDialog;

class ErrorDialogRunnable implements Runnable {
   private final Object[] args;
   final TaskDetailActivity activity;
   private final String message;

   ErrorDialogRunnable(TaskDetailActivity activity, String message, Object[] args) {
      this.activity = activity;
      this.message = message;
      this.args = args;
   }

   @Override
   public void run() {
      this.activity.refreshLayout.setRefreshing(false);
      (new AlertDialog.Builder(this.activity)).setTitle("请求失败").setMessage(String.format(this.message, this.args)).create().show();
   }
}
