/*
 * Timer task scheduled by ThemeBuyRunnable. When it fires, it applies the bought theme on that
 * runnable's detail activity with the dialog flag set to true.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.TimerTask;

class DelayedDownloadUseTask extends TimerTask {
    final ThemeBuyRunnable outer;
    private final StyleDetail detail;

    DelayedDownloadUseTask(ThemeBuyRunnable outer, StyleDetail detail) {
        this.outer = outer;
        this.detail = detail;
    }

    @Override
    public void run() {
        this.outer.activity.applyTheme(this.detail, true);
    }
}
