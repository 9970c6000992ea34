/*
 * Button handler of an AnimatedDialog that sends the user to the points page through the activity.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class ProceedClickListener implements View.OnClickListener {
    /**
     * The dialog passed here is the one dismissed after navigating.
     */
    ProceedClickListener(MythemeActivity activity, AnimatedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opens the points page, then dismisses the dialog.
        activity.openIntegralPage();
        dialog.dismiss();
    }

    final MythemeActivity activity;
    private final AnimatedDialog dialog;
}
