/*
 * Runnable that makes a theme usable and then checks its purchase. If the local zip passes the MD5
 * check, it marks the item with message 11 and applies the file a second later. Otherwise it
 * starts a download of type 1. It then closes the progress dialog with message 3 and calls
 * verifyPurchase, calling submitPayment when that returns nonzero or throws.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeDownloadAndBuyTask implements Runnable {

        final BaseThemeActivity activity;
        private final StyleDetail detail;
        private final int position;
        private final String price;

        ThemeDownloadAndBuyTask(BaseThemeActivity activity, StyleDetail detail, int position, String price) {
            this.activity = activity;
            this.detail = detail;
            this.position = position;
            this.price = price;
        }

        @Override
        public void run() {
            try {
                // 主题文件已存在且校验通过则直接应用，否则下载
                if (FileUtils.checkFileMd5(detail.zipUrl, detail.themeMd5Code)) {
                    Message msg = new Message();
                    msg.what = 11;
                    msg.arg1 = position;
                    activity.handler.sendMessage(msg);
                    activity.timer.schedule(new DelayedPurchaseApplyTask(this, detail), 1000L);
                } else {
                    activity.startDownload(detail, position, 1);
                }
                // Sent on both branches before the purchase check, so the progress dialog closes
                // even while a download is still running.
                activity.handler.sendEmptyMessage(3);
                try {
                    // A nonzero result also reports status 7 through sendStatusMessage. A thrown
                    // exception calls submitPayment without that message.
                    if (activity.themeManager.verifyPurchase(detail.serverId, price) != 0) {
                        activity.themeManager.submitPayment(detail, price);
                        activity.sendStatusMessage(detail, 7);
                        Logger.error(activity.logTag, "theme price buy unknown error");
                    }
                } catch (Exception e) {
                    activity.themeManager.submitPayment(detail, price);
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
