/*
 * Fetches the user's profile for the stored mid and version, then saves it locally. Version codes
 * and VIP state go into SettingsStore, the profile row goes into the person table, and its picture
 * goes into the local emoticon cache. The result is kept in activity.advertise, which the rest of
 * this method reads and rewrites. Exceptions are printed and dropped, so a fetch that throws skips
 * the rest of the save.
 */
package com.mivinex.pingke.frame.activity;

import android.content.ContentValues;
import android.text.TextUtils;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.plugin.call.CallThemeManager;

class AdvertiseLoadTask implements Runnable {
    final LuncherActivity activity;

    AdvertiseLoadTask(LuncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Read once up front; the picture update further down keys on this value, not on
            // advertise.mid.
            final long mid = SettingsStore.getMid(activity);
            final int verCode = SettingsStore.getVersion(activity);
            activity.advertise = HttpManager.getInstance().getUserInfo(mid, verCode);
            // A null result skips the whole save, including markNotFirst, so the first-run flag
            // stays as it was.
            if (activity.advertise != null) {
                Logger.info(LuncherActivity.logTag, activity.getString(2131165371));
                // 如果版本信息改变,保存版本信息
                SettingsStore.setCurCodeVer(activity.advertise.verCode, activity);
                // The server's verCode is saved as both the current and the old version code.
                SettingsStore.setOldCodeVer(activity.advertise.verCode, activity);
                PersonDbHelper helper = new PersonDbHelper(activity);
                // The server copy's mid is replaced by the locally stored one before the row is
                // written to the database.
                activity.advertise.mid = SettingsStore.getMid(activity.getApplicationContext());
                // vip是否过期
                SettingsStore.setVipExpDay(QclxApp.getAppContext(), activity.advertise.vipExp);
                // VIP counts as valid only while both hold: isVip is true and now is at or before
                // vipExp in milliseconds. For example, a vipExp one millisecond in the past turns
                // both flags off.
                if (System.currentTimeMillis() <= activity.advertise.vipExp
                        && activity.advertise.isVip) {
                    SettingsStore.setVip(activity.getApplicationContext(), true);
                    SettingsStore.setVipValid(activity.getApplicationContext(), true);
                } else {
                    SettingsStore.setVipValid(activity.getApplicationContext(), false);
                    SettingsStore.setVip(activity.getApplicationContext(), false);
                }
                // Upsert by mid: update when a row exists, insert otherwise. Either success clears
                // the first-run mark.
                int count = helper.countByMid(activity.advertise.mid);
                ContentValues values = helper.toContentValues(activity.advertise);
                if (count > 0) {
                    if (helper.updateByMid(values, activity.advertise.mid) > 0) {
                        SettingsStore.markNotFirst(activity);
                    }
                } else {
                    // A negative insert result is logged as a failure and leaves the first-run
                    // mark set.
                    if (helper.insert(values) < 0) {
                        Logger.warn(LuncherActivity.logTag, activity.getString(2131165372));
                    } else {
                        // 作为下次开机标识
                        Logger.info(LuncherActivity.logTag, activity.getString(2131165373));
                        SettingsStore.markNotFirst(activity);
                    }
                }
                // The remote URL is stored first and cleared only after the image is cached, so a
                // failed download leaves it recorded.
                if (!TextUtils.isEmpty(activity.advertise.pictureUrl)) {
                    SettingsStore.setOriginalEmotionsUrl(activity, activity.advertise.pictureUrl);
                    String localImagePath = BitmapUtil.cacheImage(activity.advertise.pictureUrl, PathConfig.emoticonsDir);
                    if (!TextUtils.isEmpty(localImagePath)) {
                        SettingsStore.setOriginalEmotionsUrl(activity, "");
                        helper.updatePictureUrl(localImagePath, mid);
                        CallThemeManager.getInstance(activity).addCallRecord(String.valueOf(activity.advertise.mid),
                                activity.advertise.pictureUrl,
                                localImagePath,
                                activity.advertise.signContent,
                                "0",
                                "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
