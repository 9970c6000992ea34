/*
 * Runnable that fetches adverts newer than the stored max version, keeps them on the activity,
 * saves them to the local advert table and posts message 3 so the handler preloads their images.
 * The stored version moves forward only when a non-empty list is present.
 */
package com.mivinex.pingke.frame.activity;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.AdvertiseTableHelper;
import com.mivinex.pingke.model.vo.AdvertiseList;

/**
 * 初始化广告，预加载到本地
 */
class AdvertiseFetchTask implements Runnable {
    final LuncherActivity activity;
    AdvertiseFetchTask(LuncherActivity act) { activity = act; }

    @Override
    public void run() {
        try {
        	// result stays null if the fetch throws, and activity.advertises then keeps whatever
        	// it held before.
        	AdvertiseList result = null;
        	long maxVer = SettingsStore.getAMaxVer(activity);
            try {
                result = HttpManager.getInstance().fetchAdvert(activity, maxVer);
                if (result != null) activity.advertises = result.advertises;
                Logger.log(LuncherActivity.logTag, "fetchAdvertiseListTask, maxVer : " + maxVer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //如果有
            if (activity.advertises != null && activity.advertises.size() > 0) {
                SettingsStore.setAMaxVer(activity, result.maxVer);
                (new AdvertiseTableHelper(activity)).saveAll(activity.advertises);
                // 通知预加载广告图片
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception ex) {
            // Any failure while saving or posting is printed and dropped, so run() never throws.
            ex.printStackTrace();
        }
    }
}
