/*
 * Dialog button handler that finishes the launcher activity without dismissing the dialog; it is
 * used by the first-run no-network prompt.
 */
package com.mivinex.pingke.frame.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final LuncherActivity activity;

    FinishOnClickListener(LuncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
