/*
 * Dialog button listener that retries by asking the launcher activity, reached through the
 * handler, to post its config task again.
 */
package com.mivinex.pingke.frame.activity;

import android.content.DialogInterface;

class LauncherRetryListener implements DialogInterface.OnClickListener {
    final LauncherHandler launcherHandler;
    LauncherRetryListener(LauncherHandler aHandler) { launcherHandler = aHandler; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcherHandler.activity.postConfigTask();
    }
}
