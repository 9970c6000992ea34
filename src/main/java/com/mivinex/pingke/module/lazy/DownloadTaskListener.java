/*
 * Receives download events and, on completion, applies the finished theme. Start, pending and
 * progress events are only logged, and a failure sends empty message 6 to the activity's handler.
 * A success is acted on only for the theme the activity last requested, whose id LazyUseRunnable
 * stores in selectedThemeId before it starts a download.
 */
package com.mivinex.pingke.module.lazy;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.service.DownloadListener2;

class DownloadTaskListener implements DownloadListener2 {

    final EntrustActivity activity;

    DownloadTaskListener(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url, int rId) {
        Logger.info(activity.fullClassName, "EntrustActivity$IDownloadTaskListener->onStart, url : " + url + ", rId : " + rId);
    }

    @Override
    public void onPending(String url, int rId, int progress) {
        Logger.info(activity.fullClassName, "EntrustActivity$IDownloadTaskListener->onResume, url : " + url + ", rId : " + rId + ", progress : " + progress);
    }

    @Override
    public void onFailure(String url, int rId, String msg) {
        Logger.d(activity.fullClassName, "EntrustActivity$IDownloadTaskListener->onError, url : " + url + ", rId : " + rId + ", error : " + msg);
        activity.handler.sendEmptyMessage(6);
    }

    @Override
    public void onSuccess(String url, int rId, String path, String themeId, int themeSize) {
        Logger.info(activity.fullClassName, "EntrustActivity$IDownloadTaskListener->onCompleted, url : " + url + ", rId : " + rId + ", path : " + path);
        // accessApplyDefaultTheme runs first on every success, before the id comparison, so any
        // effect it has happens even for other themes' downloads. The file is used only when that
        // call returns false and themeId matches.
        if (!EntrustActivity.accessApplyDefaultTheme(activity, themeId) && activity.selectedThemeId != null && activity.selectedThemeId.equals(themeId)) {
            String themeFile = PathConfig.styleDir
                    + DeviceUtils.getFileName(url);
            if (activity.themeController.isIntegralFlagSet()) {
                EntrustActivity.accessShowCarouselWarning(activity, themeId, themeFile);
            } else {
                // Long.valueOf throws NumberFormatException if themeId is not numeric.
                activity.themeDownloader.applyLazyTheme(Long.valueOf(themeId), themeId, themeFile);
            }
        }
    }

    @Override
    public void onProgress(String url, int rId, int progress) {
        Logger.info(activity.fullClassName, "EntrustActivity$IDownloadTaskListener->onProgressChanged, url : " + url + ", rId : " + rId + ", progress : " + progress);
    }
}
