package com.mivinex.pingke.module.theme;

/**
 * Loads the theme list when none is stored and reports to the handler: 13 if it was loaded, 12
 * if not.
 */
class VipStatusChecker implements Runnable {

        final BaseThemeActivity activity;

        VipStatusChecker(BaseThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            boolean isVip;
            // If the load fails, 12 is sent.
            try {
                isVip = activity.themeManager.shouldRefreshThemes();
            } catch (Exception e) {
                e.printStackTrace();
                isVip = false;
            }
            if (isVip) {
                activity.handler.sendEmptyMessage(13);
            } else {
                activity.handler.sendEmptyMessage(12);
            }
        }
    }
