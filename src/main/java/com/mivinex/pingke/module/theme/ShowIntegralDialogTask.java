/*
 * Replaces FreeThemeActivity's dialog with a MultiButtonDialog for the not-enough-points case. Any
 * earlier dialog is cancelled first, so only one stays open.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;

class ShowIntegralDialogTask implements Runnable {

        final FreeThemeActivity activity;

        ShowIntegralDialogTask(FreeThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity.dialog != null)
                activity.dialog.cancel();
            // Built on the parent activity. Its primary button cancels whatever dialog the
            // activity field holds at click time.
            activity.dialog = new MultiButtonDialog(activity.getParent());
            activity.dialog.show();
            activity.dialog.setIconVisibility(View.GONE);
            activity.dialog.setTitleText("积分不足，无法兑换");
            activity.dialog.setPrimaryText("获得更多积分");
            activity.dialog.setPrimaryClickListener(new OpenIntegralClickListener(this));
        }
    }
