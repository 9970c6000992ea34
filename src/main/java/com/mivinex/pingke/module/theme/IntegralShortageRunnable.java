/*
 * Replaces any progress or load dialog on ThemeInfoActivity with a MultiButtonDialog saying the
 * integral is too low to exchange. The dialog's primary button leads to the integral page through
 * IntegralActivityClickListener.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;

class IntegralShortageRunnable implements Runnable {

    final ThemeInfoActivity activity;


    IntegralShortageRunnable(ThemeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // The old dialog is cancelled before loadDialog is overwritten, so it is not left on
        // screen without a reference.
        if (activity.loadDialog != null) {
            activity.loadDialog.cancel();
        }
        activity.loadDialog = new MultiButtonDialog(activity);

        activity.loadDialog.show();
        activity.loadDialog.setIconVisibility(View.GONE);
        activity.loadDialog.setTitleText("积分不足，无法兑换");
        activity.loadDialog.setPrimaryText("获得更多积分");
        // Passing this lets the listener reach activity.loadDialog and cancel this same dialog
        // after opening the integral page.
        activity.loadDialog.setPrimaryClickListener(new IntegralActivityClickListener(this));
    }


}
