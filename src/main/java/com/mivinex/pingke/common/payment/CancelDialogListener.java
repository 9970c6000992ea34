/*
 * Cancels the payment progress dialog when the confirmation dialog is cancelled.
 * PaymentManager.pay registers it as that dialog's cancel listener, so the flow ends without
 * requesting an order.
 */
package com.mivinex.pingke.common.payment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final PaymentManager manager;
    private final ProgressDialog dialog;

    CancelDialogListener(PaymentManager manager, ProgressDialog dialog) {
        super();
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.dialog.cancel();
    }
}
