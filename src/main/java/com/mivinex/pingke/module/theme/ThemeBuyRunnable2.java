/*
 * Applies the current theme, then verifies its purchase for the given user. When verification
 * returns a non-zero code or throws, the payment is queued through submitPayment. On a non-zero
 * code it also sends message 1005 with the StyleDetail to the activity's handler, which shows a
 * network toast and then updates the UI as for 1002.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;

import com.mivinex.pingke.common.log.Logger;

class ThemeBuyRunnable2 implements Runnable {

    final ThemeInfoActivity activity;
    private final String userId;

    ThemeBuyRunnable2(ThemeInfoActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            activity.applyTheme();
            try {
                // A code of 0 means the purchase verified, and nothing further happens.
                int code = activity.themeManager.verifyPurchase(activity.styleDetail.serverId, userId);

                if (code != 0) {//校验未通过，提交支付信息
                    activity.themeManager.submitPayment(activity.styleDetail, userId);
                    Message msg = new Message();
                    msg.obj = activity.styleDetail;
                    msg.what = 1005;
                    activity.handler.sendMessage(msg);
                    Logger.d(ThemeInfoActivity.TAG, "theme price buy unknown error");
                }

            } catch (Exception e) {
                // An exception during verification also queues the payment, but no message is
                // sent, so the handler's 1005 path does not run.
                activity.themeManager.submitPayment(activity.styleDetail, userId);
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
