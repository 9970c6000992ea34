/*
 * Click handler that dismisses the AnimatedDialog passed to its constructor, unlike
 * CancelClickListener, which reaches the activity's confirmDialog.
 */
package com.mivinex.pingke.module.lazy;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class DismissClickListener implements View.OnClickListener {

    final EntrustActivity activity;
    private final AnimatedDialog dialog;

    DismissClickListener(EntrustActivity activity, AnimatedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
