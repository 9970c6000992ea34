/*
 * Primary button handler of the not-enough-points dialog. It opens IntegralActivity, then closes
 * the dialog through the activity's pendingTask field, which is read at click time.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.module.integral.IntegralActivity;

class IntegralDialogClickListener implements View.OnClickListener {
    final IntegralDialogRunnable dialogRunnable;

    IntegralDialogClickListener(IntegralDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(View v) {
        this.dialogRunnable.activity.openActivity(IntegralActivity.class);
        this.dialogRunnable.activity.pendingTask.cancel();
    }
}
