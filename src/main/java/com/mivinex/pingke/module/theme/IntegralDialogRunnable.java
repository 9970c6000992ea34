/*
 * Shows the "not enough points to redeem" dialog on the detail screen. First it closes any open
 * progress dialog and any earlier dialog stored in pendingTask.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;

class IntegralDialogRunnable implements Runnable {
    final ThemeDetailActivity activity;

    IntegralDialogRunnable(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // Cancelling the old one first means running this again leaves only one such dialog on
        // screen.
        if (this.activity.pendingTask != null) {
            this.activity.pendingTask.cancel();
        }
        // The new dialog is kept in pendingTask so the click listener and later runs can close it.
        this.activity.pendingTask = new MultiButtonDialog(this.activity);
        this.activity.pendingTask.show();
        // 8 is the value of View.GONE, so the icon is hidden and takes no space.
        this.activity.pendingTask.setIconVisibility(8);
        this.activity.pendingTask.setTitleText("积分不足，无法兑换");
        this.activity.pendingTask.setPrimaryText("获得更多积分");
        this.activity.pendingTask.setPrimaryClickListener(new IntegralDialogClickListener(this));
    }
}
