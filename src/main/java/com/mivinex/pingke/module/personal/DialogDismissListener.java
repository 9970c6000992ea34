/*
 * Stops the BindPhoneDialog's countdown when the dialog it listens to is dismissed.
 */
package com.mivinex.pingke.module.personal;

import android.content.DialogInterface;

import com.mivinex.pingke.appwidget.dialog.BindPhoneDialog;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final GiftListAdapter host;
    /**
     * The dialog whose countdown is stopped is fixed at construction, and onDismiss ignores the
     * dialog it is passed.
     */
    private final BindPhoneDialog worker;

    DialogDismissListener(GiftListAdapter g, BindPhoneDialog bindPhoneDialog) {
        host = g;
        worker = bindPhoneDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        worker.stopCountdown();
    }
}
