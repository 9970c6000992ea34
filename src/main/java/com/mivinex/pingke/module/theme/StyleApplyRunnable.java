package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

/**
 * Deferred apply of one style at a list position.
 */
class StyleApplyRunnable implements Runnable {
    StyleApplyRunnable(AllThemesActivity activity, StyleDetail style,
                       int i) {
        this.activity = activity;
        detail = style;
        position = i;
    }

    @Override
    public void run() {
        // The built-in "default_ios" theme goes through useTheme with its zip URL; every other
        // style goes through useThemeDetail.
        if ("default_ios".equals(detail.serverId)) {
            activity.useTheme(position, detail.serverId, detail.zipUrl, true);
        } else {
            activity.useThemeDetail(position, detail);
        }
    }

    final AllThemesActivity activity;
    private final StyleDetail detail;
    private final int position;
}
