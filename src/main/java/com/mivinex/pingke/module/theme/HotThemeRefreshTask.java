/*
 * Timer task that switches the hot-themes screen to one stored theme item, using the detail's
 * serverId and zipUrl, each time it runs.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.TimerTask;

class HotThemeRefreshTask extends TimerTask {
    final HotThemeActivity activity;
    private final int position;
    private final StyleDetail detail;

    @Override
    public void run() {
        // The detail is read when the task runs, not when it is built, so later changes to its
        // fields are seen.
        activity.switchTheme(position, detail.serverId, detail.zipUrl, true);
    }

    HotThemeRefreshTask(HotThemeActivity hotthemeactivity, int i, StyleDetail styledetail) {
        activity = hotthemeactivity;
        position = i;
        detail = styledetail;
    }
}
