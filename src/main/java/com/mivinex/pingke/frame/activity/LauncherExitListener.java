/*
 * Dialog button listener that finishes the launcher activity through the handler's activity
 * reference, whatever button was pressed.
 */
package com.mivinex.pingke.frame.activity;

import android.content.DialogInterface;

class LauncherExitListener implements DialogInterface.OnClickListener {
    final LauncherHandler launcherHandler;
    LauncherExitListener(LauncherHandler aHandler) { launcherHandler = aHandler; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcherHandler.activity.finish();
    }
}
