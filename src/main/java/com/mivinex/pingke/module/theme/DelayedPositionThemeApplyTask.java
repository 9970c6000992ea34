/*
 * TimerTask that, when fired, asks AllThemesActivity to use the theme at a list position, passing
 * the detail's server id and zip url.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.TimerTask;

class DelayedPositionThemeApplyTask extends TimerTask {

        final AllThemesActivity activity;
        private final int position;
        private final StyleDetail detail;

        DelayedPositionThemeApplyTask(AllThemesActivity activity, int position, StyleDetail detail) {
            this.activity = activity;
            this.position = position;
            this.detail = detail;
        }

        @Override
        public void run() {
            // The fields are read from detail when the task runs, so changes made to it after
            // scheduling are seen.
            activity.useTheme(position, detail.serverId, detail.zipUrl, true);
        }
    }
