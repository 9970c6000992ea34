package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;

/**
 * Shows the "not enough points" dialog, replacing any one already open.
 */
class ShowIntegralDialogTask implements Runnable {

        final FreeThemeActivity activity;

        ShowIntegralDialogTask(FreeThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity.integralDialog != null)
                activity.integralDialog.cancel();
            // Built on the parent activity, so this needs FreeThemeActivity to be embedded;
            // getParent() is null otherwise.
            activity.integralDialog = new MultiButtonDialog(activity.getParent());
            activity.integralDialog.show();
            activity.integralDialog.setIconVisibility(View.GONE);
            activity.integralDialog.setTitleText("积分不足，无法兑换");
            activity.integralDialog.setPrimaryText("获得更多积分");
            activity.integralDialog.setPrimaryClickListener(new OpenIntegralClickListener(this));
        }
    }
