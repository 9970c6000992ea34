/*
 * Runs on a pool thread to sync the ad switches through ThemeOperator. If the sync throws, it
 * turns the banner, splash and raw ad settings off and still clears the first-run mark.
 */
package com.mivinex.pingke.frame.activity;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.module.theme.ThemeOperator;

class AdSwitchLoadTask implements Runnable {
    final LuncherActivity activity;

    AdSwitchLoadTask(LuncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ThemeOperator operator = new ThemeOperator(activity);
        try {
            boolean flag = operator.syncAdSwitches();
            Logger.warn(LuncherActivity.logTag, "get ad switch is success:" + flag);
        } catch (Exception e1) {
            e1.printStackTrace();
            SettingsStore.setBannerAd(activity, false);
            SettingsStore.setSplashAdEnabled(activity, false);
            SettingsStore.setRawAdStatus(activity, false);
            SettingsStore.markNotFirst(activity);
        }
    }
}
