/*
 * TimerTask that, when its timer fires, applies the theme file at filePath for themeId through the
 * activity held by the download listener it was built with.
 */
package com.mivinex.pingke.module.theme;

import java.util.TimerTask;

class DelayedDownloadApplyTask extends TimerTask {

        final DownloadTaskListener listener;
        private final String themeId;
        private final String filePath;

        DelayedDownloadApplyTask(DownloadTaskListener listener, String themeId, String filePath) {
            this.listener = listener;
            this.themeId = themeId;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            listener.activity.applyTheme(themeId, filePath, true);
        }
    }
