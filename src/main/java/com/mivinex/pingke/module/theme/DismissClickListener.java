/*
 * Click handler that only dismisses the AnimatedDialog it was built with; onClick does not use the
 * stored activity.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class DismissClickListener implements View.OnClickListener {
    DismissClickListener(MythemeActivity activity, AnimatedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final MythemeActivity activity;
    private final AnimatedDialog dialog;
}
