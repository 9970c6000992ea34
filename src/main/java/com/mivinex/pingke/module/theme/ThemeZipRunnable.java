/*
 * Downloads a theme's zip, or takes the built-in theme's path, and posts the path to the detail
 * screen's handler so it can open the preview.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeZipRunnable implements Runnable {
    final ThemeDetailActivity activity;
    private StyleDetail detail;

    public ThemeZipRunnable(ThemeDetailActivity activity, StyleDetail detail) {
        this.activity = activity;
        this.detail = null;
        this.detail = detail;
    }

    @Override
    public void run() {
        try {

            // "default_ios" skips the download, with status 1 and its zipUrl as the path. Any
            // other theme is downloaded with an MD5 check, and its path becomes styleDir plus the
            // URL's file name.
            long status = 0;
            String path = "";
            if ("default_ios".equals(this.detail.serverId)) {
                status = 1;
                path = detail.zipUrl;
            } else {
                status = DeviceUtils.downloadFile(activity, this.detail.zipUrl, this.detail.themeMd5Code);
                path = PathConfig.styleDir + DeviceUtils.getFileName(this.detail.zipUrl);
            }


            Logger.d(ThemeDetailActivity.className, "status==>" + status);

            // A positive status posts what 10 with the path, which the handler opens in
            // ThemePreviewActivity. Zero or a negative status posts what 8, the network toast.
            if (status > 0) {
                Message msg = new Message();
                msg.what = 10;
                msg.obj = path;
                activity.uiHandler.sendMessage(msg);
            } else {
                activity.uiHandler.sendEmptyMessage(8);
            }


        } catch (Exception e) {
            // An exception ends the run without posting any message.
            e.printStackTrace();
        }
    }
}
