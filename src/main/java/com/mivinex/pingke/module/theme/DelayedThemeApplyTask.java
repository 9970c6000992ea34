/*
 * TimerTask that applies a theme on a BaseThemeActivity when fired, using the StyleDetail's server
 * id and zip url as read at run time.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.TimerTask;

class DelayedThemeApplyTask extends TimerTask {

        final BaseThemeActivity activity;
        private final StyleDetail detail;

        DelayedThemeApplyTask(BaseThemeActivity activity, StyleDetail detail) {
            this.activity = activity;
            this.detail = detail;
        }

        @Override
        public void run() {
            activity.applyTheme(detail.serverId, detail.zipUrl, true);
        }
    }
