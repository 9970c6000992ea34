/*
 * Stops the activity's countdown when the dialog this listener is attached to is dismissed.
 */
package com.mivinex.pingke.module.personal;

import android.content.DialogInterface;

class WebDismissListener implements DialogInterface.OnDismissListener {
    private final WebViewActivity activity;

    WebDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stopCountdown();
    }
}
