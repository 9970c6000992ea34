/*
 * Deferred runnable that shows the expiry notification for one StyleDetail. The detail is captured
 * when checkExpiredStyles schedules it on the main looper.
 */
package com.mivinex.pingke.frame.activity;

import com.mivinex.pingke.model.vo.StyleDetail;

class ShowExpiredNotificationTask implements Runnable {
    final LuncherActivity activity;
    private final StyleDetail detail;

    ShowExpiredNotificationTask(LuncherActivity activity, StyleDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void run() {
        activity.showExpiryNotification(this.detail);
    }

}
