/*
 * Dialog button handler that asks the activity to fetch the user's points, then dismisses the
 * dialog passed to its constructor.
 */
package com.mivinex.pingke.module.lazy;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class PrimaryActionClickListener implements View.OnClickListener {

    final EntrustActivity activity;
    private final AnimatedDialog dialog;

    PrimaryActionClickListener(EntrustActivity activity, AnimatedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.fetchUserPoints();
        dialog.dismiss();
    }
}
