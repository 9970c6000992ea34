package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class ProceedClickListener implements View.OnClickListener {
    ProceedClickListener(MythemeActivity activity, AnimatedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calls proceed on the activity, then dismisses the dialog.
        activity.proceed();
        dialog.dismiss();
    }

    final MythemeActivity activity;
    private final AnimatedDialog dialog;
}
