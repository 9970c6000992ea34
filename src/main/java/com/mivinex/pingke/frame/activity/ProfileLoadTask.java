/*
 * Fetches the audit settings for this version name and channel and copies them into SettingsStore.
 * Each blocked flag is stored inverted as an enabled flag, the audit state and the feature flag
 * are stored as received, and the icon URL goes to CallThemeManager. Any exception, including a
 * null result, only re-enables call upload; every other setting keeps its previous value.
 */
package com.mivinex.pingke.frame.activity;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.model.vo.AuditInfo;
import com.mivinex.plugin.call.CallThemeManager;

class ProfileLoadTask implements Runnable {
    final LuncherActivity activity;

    ProfileLoadTask(LuncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The settings below are written one by one, so if one throws, those after it keep
            // their old values.
            AuditInfo info = HttpManager.getInstance().checkAudit(activity
                    , DeviceUtils.getVersionName(activity)
                    , DeviceUtils.getChannel(activity));
            //是否屏蔽上传拨打记录
            if (info.uploadBlocked) {
                SettingsStore.setCallUploadEnabled(QclxApp.getAppContext(), false);
            } else {
                SettingsStore.setCallUploadEnabled(QclxApp.getAppContext(), true);
            }
            //是否屏蔽右拨电话提示语
            if (info.dialTipBlocked) {
                SettingsStore.setDialTipEnabled(activity.getApplicationContext(), false);
            } else {
                SettingsStore.setDialTipEnabled(activity.getApplicationContext(), true);
            }
            //是否屏蔽设置炫铃界面浮窗
            if (info.themeFloatBlocked) {
                SettingsStore.setThemeFloatEnabled(activity.getApplicationContext(), false);
            } else {
                SettingsStore.setThemeFloatEnabled(activity.getApplicationContext(), true);
            }
            //是否屏蔽内置推荐炫铃
            if (info.builtinThemeBlocked) {
                SettingsStore.setBuiltinThemeEnabled(activity.getApplicationContext(), false);
            } else {
                SettingsStore.setBuiltinThemeEnabled(activity.getApplicationContext(), true);
            }

            // 是否屏蔽插屏广告/盒子广告
            if (info.interstitialAdBlocked) {
                SettingsStore.setInterstitialAd(QclxApp.getAppContext(), false);
            } else {
                SettingsStore.setInterstitialAd(QclxApp.getAppContext(), true);
            }

            if (info.alertAdBlocked) {
                SettingsStore.setAlertAdEnabled(QclxApp.getAppContext(), false);
            } else {
                SettingsStore.setAlertAdEnabled(QclxApp.getAppContext(), true);
            }

            // The audit state is stored as received, with no mapping.
            SettingsStore.setAuditState(QclxApp.getAppContext(), info.auditState);

            // The icon URL goes to the CallThemeManager singleton rather than to SettingsStore.
            CallThemeManager.getInstance(QclxApp.getAppContext()).setIconUrl(info.iconUrl);

            if (info.featureEnabled) {
                SettingsStore.setFeatureEnabled(QclxApp.getAppContext(), true);
            } else {
                SettingsStore.setFeatureEnabled(QclxApp.getAppContext(), false);
            }
        } catch (Exception e) {
            // Fallback on any failure: call upload is enabled, and the other flags are left as
            // they were.
            SettingsStore.setCallUploadEnabled(activity, true);
        }
    }
}
