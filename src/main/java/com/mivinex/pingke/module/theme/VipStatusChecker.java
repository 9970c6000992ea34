package com.mivinex.pingke.module.theme;

/**
 * Checks VIP status and reports the result to the handler: 13 if VIP, 12 if not.
 */
class VipStatusChecker implements Runnable {

        final BaseThemeActivity activity;

        VipStatusChecker(BaseThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            boolean isVip;
            // If the check fails, the user is treated as not VIP.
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
