/*
 * Confirm button of the 50-point dialog raised by CycleClickListener. It acts only while the
 * activity still holds a dialog: it checks VIP status, then cancels that dialog.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

class CycleDialogConfirmListener implements View.OnClickListener {
    CycleDialogConfirmListener(CycleClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.dialog != null) {
            parent.activity.checkVipStatus();
            parent.activity.dialog.cancel();
        }
    }

    final CycleClickListener parent;
}
