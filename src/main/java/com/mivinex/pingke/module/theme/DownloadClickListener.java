/*
 * On click, starts a new thread that runs ThemeLoadRunnable for the detail screen's current theme,
 * so the download does not run on the click handler's thread.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    DownloadClickListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Thread downloadThread = new Thread(new ThemeLoadRunnable(this.activity, this.activity.styleDetail));
        // As a daemon thread, it does not keep the JVM from exiting.
        downloadThread.setDaemon(true);
        downloadThread.start();
    }
}
