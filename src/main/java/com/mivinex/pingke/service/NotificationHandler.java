/*
 * Shows a notification when it receives code 1, passing the bundle's "notification" value to
 * NotificationService.showNotification; other codes are ignored.
 */
package com.mivinex.pingke.service;

import android.os.Handler;
import android.os.Message;

class NotificationHandler extends Handler {
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                NotificationService.showNotification(msg.getData().get("notification"));
                break;
            default:
                break;
        }
    }
}
