/*
 * Handles the launcher's three message codes: 1 moves on to the activity's target screen, 2 shows
 * a network-error dialog whose buttons retry the config task or finish the activity, and 3
 * preloads the image of each advert the fetch task stored on the activity. Other codes are
 * ignored.
 */
package com.mivinex.pingke.frame.activity;

import android.os.Handler;
import android.os.Message;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.imagefetcher.cache.ImageFetcher;
import com.mivinex.pingke.model.vo.Advertise;

class LauncherHandler extends Handler {
    final LuncherActivity activity;
    LauncherHandler(LuncherActivity act) { activity = act; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        //跳转至目标
        case 1:
        	Logger.log(LuncherActivity.logTag, "LauncherActivity$handler, empty EMPTY_MESSAGE message.");
        	activity.gotoTarget();
           break;
        //联网错误
        case 2:
            activity.showConfirmDialog(activity.getString(R.string.network_error),
                		activity.getString(R.string.error_hint),
                        activity.getString(R.string.retry),
                        activity.getString(R.string.exit),
                        new LauncherRetryListener(this),
                        new LauncherExitListener(this));
             break;
        //预加载广告
        case 3:
            // Message 3 is only sent after advertises was checked to be non-empty; null entries
            // are skipped one by one.
            for (Advertise advertise : activity.advertises) {
            	if (advertise != null)
            	ImageFetcher.getInstance().preload(advertise.aImgUrl);
            }
             break;
        default:
        	break;
        }
    }
}
