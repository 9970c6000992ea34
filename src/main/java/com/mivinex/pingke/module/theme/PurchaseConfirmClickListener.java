/*
 * Confirm button of a MultiButtonDialog. It cancels the dialog, then asks the activity's
 * themeManager to delete the StyleDetail captured when the listener was built.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.model.vo.StyleDetail;

class PurchaseConfirmClickListener implements View.OnClickListener {
    PurchaseConfirmClickListener(MythemeActivity activity,
                                 MultiButtonDialog dialog, StyleDetail detail) {
        this.activity = activity;
        this.dialog = dialog;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // Cancel runs first, so the dialog is already closed when deleteTheme runs.
        activity.themeManager.deleteTheme(detail);
    }

    final MythemeActivity activity;
    private final MultiButtonDialog dialog;
    private final StyleDetail detail;
}
