/*
 * Dialog button handler that opens the activity's integral page, then dismisses the dialog passed
 * to its constructor.
 */
package com.mivinex.pingke.module.lazy;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class SecondaryActionClickListener implements View.OnClickListener {

    final EntrustActivity activity;
    private final AnimatedDialog dialog;

    SecondaryActionClickListener(EntrustActivity activity, AnimatedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.openIntegralPage();
        dialog.dismiss();
    }
}
