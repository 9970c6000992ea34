/*
 * Confirm-button handler for ServiceDialog: it cancels the dialog first, then passes the clicked
 * view to the caller's listener if one is set.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class ServiceConfirmListener
        implements android.view.View.OnClickListener {

    final ServiceDialog dialog;

    ServiceConfirmListener(ServiceDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.cancel();
        if (dialog.confirmClickListener != null) {
            dialog.confirmClickListener.onClick(v);
        }

    }

}
