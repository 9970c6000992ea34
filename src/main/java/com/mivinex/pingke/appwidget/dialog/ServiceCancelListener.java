/*
 * Close-icon handler for ServiceDialog: it cancels the dialog, then calls the dialog's cancel
 * listener, if one is set, with a null argument.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class ServiceCancelListener
        implements android.view.View.OnClickListener {

    final ServiceDialog dialog;

    ServiceCancelListener(ServiceDialog serviceDialog) {
        this.dialog = serviceDialog;
    }

    public void onClick(View v) {
        dialog.cancel();
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel(null);
        }
    }
}
