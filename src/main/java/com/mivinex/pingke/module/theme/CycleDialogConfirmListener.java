package com.mivinex.pingke.module.theme;

import android.view.View;

class CycleDialogConfirmListener implements View.OnClickListener {
    CycleDialogConfirmListener(CycleClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(View v) {
        // Does nothing if the confirm dialog is gone; the purchase runs before the dialog is
        // cancelled.
        if (parent.activity.confirmDialog != null) {
            parent.activity.buyCycle();
            parent.activity.confirmDialog.cancel();
        }
    }

    final CycleClickListener parent;
}
