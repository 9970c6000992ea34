/*
 * TimerTask that ThemeDownloadAndBuyTask schedules one second after a verified local file is
 * found; it applies that theme through the task's activity.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.TimerTask;

class DelayedPurchaseApplyTask extends TimerTask {

        final ThemeDownloadAndBuyTask task;
        private final StyleDetail detail;

        DelayedPurchaseApplyTask(ThemeDownloadAndBuyTask task, StyleDetail detail) {
            this.task = task;
            this.detail = detail;
        }

        @Override
        public void run() {
            task.activity.applyTheme(detail.serverId, detail.zipUrl, true);
        }
    }
