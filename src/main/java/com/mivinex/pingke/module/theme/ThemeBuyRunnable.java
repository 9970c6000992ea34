/*
 * Background purchase step for the detail screen. If the theme's zip already matches its MD5, it
 * posts what 12 ("purchase succeeded") and applies the theme one second later through the
 * activity's scheduler. Otherwise it downloads the theme. In both cases it then checks the
 * purchase with payHelper.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeBuyRunnable implements Runnable {

    final ThemeDetailActivity activity;
    private final StyleDetail detail;
    private final String serverId;

    ThemeBuyRunnable(ThemeDetailActivity activity, StyleDetail detail, String serverId) {
        this.activity = activity;
        this.detail = detail;
        this.serverId = serverId;
    }

    @Override
    public void run() {
        try {


            // Passes zipUrl together with the expected MD5.
            if (FileUtils.checkFileMd5(detail.zipUrl, detail.themeMd5Code)) {
                activity.uiHandler.sendEmptyMessage(12);
                DelayedDownloadUseTask task = new DelayedDownloadUseTask(this, detail);
                activity.scheduler.schedule(task, 1000L);


            } else {
                try {
                    // A download failure is only printed, so the purchase check below still runs.
                    activity.downloadTheme(detail, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                int number = activity.payHelper.verifyPurchase(detail.serverId, this.serverId);
                // A result of 0 ends the run with no message. Any other value submits payment and
                // posts what 8 with the detail as obj, which the handler shows as the network
                // toast.
                if (number != 0) {
                    activity.payHelper.submitPayment(detail, this.serverId);
                    Message msg = new Message();
                    msg.obj = detail;
                    msg.what = 8;
                    activity.uiHandler.sendMessage(msg);
                    Logger.d(ThemeDetailActivity.className, "theme price buy unknown error");
                }
            } catch (Exception e) {
                // A failed check also shows the network toast and closes the progress dialog.
                activity.uiHandler.sendEmptyMessage(8);
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
