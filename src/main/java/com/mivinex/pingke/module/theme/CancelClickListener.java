/*
 * Click handler that only cancels the MultiButtonDialog it was built with; onClick does not read
 * the stored activity.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;

class CancelClickListener implements View.OnClickListener {
    CancelClickListener(MythemeActivity activity, MultiButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

    final MythemeActivity activity;
    private final MultiButtonDialog dialog;
}
