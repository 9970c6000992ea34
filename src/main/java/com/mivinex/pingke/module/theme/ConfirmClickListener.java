/*
 * Confirm button for an AnimatedDialog that refreshes the activity's points and then dismisses the
 * dialog.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(MythemeActivity activity, AnimatedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The refresh runs before the dismiss, so it starts while the dialog is still on screen.
        activity.refreshPoints();
        dialog.dismiss();
    }

    final MythemeActivity activity;
    private final AnimatedDialog dialog;
}
