/*
 * Dialog button handler that dismisses the dialog and then finishes the launcher activity; it is
 * the only button of the no-SD-card prompt.
 */
package com.mivinex.pingke.frame.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final LuncherActivity activity;

    DialogDismissListener(LuncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
