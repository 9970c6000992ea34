/*
 * Carries out a request to use one theme: it asks the server whether the user holds it, then
 * applies the local file or starts its download, reporting each outcome to the activity's handler.
 * A held theme sends message 5 with the id. Unless the default-theme hook handles it, a file that
 * passes the md5 check is applied or routed to the carousel warning; otherwise the download starts
 * and the id is kept in selectedThemeId for DownloadTaskListener to match. A negative answer or
 * any exception sends message 3.
 */
package com.mivinex.pingke.module.lazy;

import android.os.Message;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.FileUtils;

class LazyUseRunnable implements Runnable {

    final EntrustActivity activity;
    private final long lazyId;
    private final String themeUrl;
    private final String themeMd5;
    private final long themeSize;

    LazyUseRunnable(EntrustActivity activity, long lazyId, String themeUrl,
                    String themeMd5, long themeSize) {
        this.activity = activity;
        this.lazyId = lazyId;
        this.themeUrl = themeUrl;
        this.themeMd5 = themeMd5;
        this.themeSize = themeSize;
    }

    @Override
    public void run() {
        try {
            boolean hasLazy = activity.themeDownloader.hasLazy(lazyId);
            if (hasLazy) {
                Message message = Message.obtain();
                message.what = 5;
                message.obj = lazyId;
                activity.handler.sendMessage(message);
                if (!EntrustActivity.accessApplyDefaultTheme(activity, String.valueOf(lazyId))) {
                    // Apply the theme file if it is already downloaded, otherwise start the download
                    if (FileUtils.checkFileMd5(themeUrl, themeMd5)) {
                        String themeFile = PathConfig.styleDir
                                + DeviceUtils.getFileName(themeUrl);
                        if (activity.themeController.isIntegralFlagSet()) {
                            EntrustActivity.accessShowCarouselWarning(activity, String.valueOf(lazyId),
                                    themeFile);
                        } else {
                            activity.themeDownloader.applyLazyTheme(lazyId, String.valueOf(lazyId), themeFile);
                        }
                    } else {
                        // Stored before the download starts so the completion callback can tell
                        // this download apart from others. The task id is the activity's simple
                        // class name, and rId is 0.
                        activity.selectedThemeId = String.valueOf(lazyId);
                        activity.themeDownloader.startThemeDownload(activity.simpleClassName, themeUrl,
                                themeMd5, 0, themeSize, activity.selectedThemeId);
                    }
                    activity.handler.sendEmptyMessage(1);
                }
                // A pending downloading flag is cleared once, after message 4 with the id is sent.
                if (activity.downloading) {
                    Message message1 = Message.obtain();
                    message1.obj = lazyId;
                    message1.what = 4;
                    activity.handler.sendMessage(message1);
                    activity.downloading = false;
                }
            } else {
                Logger.d(activity.fullClassName, "use lazy fail");
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(3);
        }
    }
}
