/*
 * Timer task that applies a stored theme on the detail screen when it fires. It passes through the
 * flag that tells applyTheme whether to show its dialog.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.TimerTask;

class DelayedBuyTask extends TimerTask {
    final ThemeDetailActivity activity;
    private final StyleDetail detail;
    private final boolean showDialog;

    DelayedBuyTask(ThemeDetailActivity activity, StyleDetail detail, boolean showDialog) {
        this.activity = activity;
        this.detail = detail;
        this.showDialog = showDialog;
    }

    @Override
    public void run() {
        activity.applyTheme(this.detail, this.showDialog);
    }
}
