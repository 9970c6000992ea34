/*
 * Timer task that applies the given theme on the detail activity when it fires, always with
 * applyTheme's dialog flag true.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.TimerTask;

class DelayedUseTask extends TimerTask {
    final ThemeDetailActivity activity;
    private final StyleDetail detail;

    DelayedUseTask(ThemeDetailActivity activity, StyleDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void run() {
        activity.applyTheme(this.detail, true);
    }
}
