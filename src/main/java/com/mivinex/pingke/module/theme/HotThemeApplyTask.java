/*
 * Runnable that applies one theme item. The built-in "default_ios" theme is switched to directly
 * from its serverId and zipUrl; any other theme goes through activateTheme with the full detail.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

class HotThemeApplyTask implements Runnable {
    final HotThemeActivity activity;
    private final StyleDetail detail;
    private final int position;

    HotThemeApplyTask(HotThemeActivity hotthemeactivity, StyleDetail styledetail, int i) {
        activity = hotthemeactivity;
        detail = styledetail;
        position = i;
    }

    @Override
    public void run() {
        // The constant goes first in equals, so a null serverId takes the activateTheme branch
        // instead of throwing.
        if ("default_ios".equals(detail.serverId)) {
            activity.switchTheme(position, detail.serverId, detail.zipUrl, true);
        } else {
            activity.activateTheme(position, detail);
        }
    }
}
