/*
 * On a pool thread, first compares version and channel through saveChannelInfo, then refreshes the
 * theme list. An exception in either step is printed and skips whatever follows it.
 */
package com.mivinex.pingke.frame.activity;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.module.theme.ThemeOperator;

class ThemeListLoadTask implements Runnable {
    final LuncherActivity activity;

    ThemeListLoadTask(LuncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.saveChannelInfo();
            boolean flag = new ThemeOperator(activity).refreshThemes();
            Logger.info(LuncherActivity.logTag, "get themem list is " + flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
