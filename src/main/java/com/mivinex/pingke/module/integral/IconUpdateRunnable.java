/*
 * Puts a loaded icon bitmap into TaskDetailActivity's icon view; as a Runnable it can be posted to
 * the UI thread, where Android requires view changes.
 */
package com.mivinex.pingke.module.integral;

import android.graphics.Bitmap;

class IconUpdateRunnable implements Runnable {
   private final Bitmap bitmap;
   final TaskDetailActivity activity;

   IconUpdateRunnable(TaskDetailActivity activity, Bitmap bitmap) {
      this.activity = activity;
      this.bitmap = bitmap;
   }

   @Override
   public void run() {
      this.activity.iconView.setImageBitmap(this.bitmap);
   }
}
