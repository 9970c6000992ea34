package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.module.integral.IntegralActivity;

/**
 * Opens the points page, then cancels whatever dialog is in the activity's dialog field at click time.
 */
class OpenIntegralClickListener implements View.OnClickListener {

        final ShowIntegralDialogTask task;

        OpenIntegralClickListener(ShowIntegralDialogTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View view) {
            task.activity.openActivity(IntegralActivity.class);
            task.activity.dialog.cancel();
        }
    }
