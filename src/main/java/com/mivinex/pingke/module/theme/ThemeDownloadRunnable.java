/*
 * Gets the file for ThemeInfoActivity's current StyleDetail and reports the outcome to the
 * activity's handler. On success it sends message 1001 carrying the local file path; otherwise it
 * sends an empty 1003. The handler then applies the file, or shows a toast and finishes.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;

class ThemeDownloadRunnable implements Runnable {
    final ThemeInfoActivity activity;

    ThemeDownloadRunnable(ThemeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            long status;
            String filePath;
            // The "default_ios" theme skips downloading, and its zipUrl is passed on unchanged as
            // the path.
            if ("default_ios".equals(activity.styleDetail.serverId)) {
                //默认主题直接设置status为1，直接显示使用
                status = 1;
                filePath = activity.styleDetail.zipUrl;
            } else {
                //下载主题，并得到本地存储地址
                status = DeviceUtils.downloadFile(activity, activity.styleDetail.zipUrl, activity.styleDetail.themeMd5Code);
                // The path is built by the same rule ThemeOperator.useTheme uses to find the
                // folder: the style directory followed by the file name taken from zipUrl.
                filePath = PathConfig.styleDir + (DeviceUtils.getFileName(activity.styleDetail.zipUrl));
            }
            Logger.d(ThemeInfoActivity.TAG, "status==>" + status);
            // Any positive status counts as success, and zero or negative sends 1003. An exception
            // sends no message at all.
            if (status > 0) {
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = filePath;
                activity.handler.sendMessage(msg);
            } else {
                activity.handler.sendEmptyMessage(1003);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
