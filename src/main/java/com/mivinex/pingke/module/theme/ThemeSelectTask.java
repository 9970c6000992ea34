/*
 * Runnable that picks how to use a selected theme. The built-in "default_ios" entry is applied at
 * once from its zip url with the flag false. Any other theme goes through goToUse with its
 * position.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeSelectTask implements Runnable {

        final BaseThemeActivity activity;
        private final StyleDetail detail;
        private final int position;

        ThemeSelectTask(BaseThemeActivity activity, StyleDetail detail, int position) {
            this.activity = activity;
            this.detail = detail;
            this.position = position;
        }

        @Override
        public void run() {
            if ("default_ios".equals(detail.serverId)) { // 默认主题，直接应用
                activity.applyTheme(detail.serverId, detail.zipUrl, false);
            } else {
                activity.goToUse(position, detail);
            }
        }
    }
