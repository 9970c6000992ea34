/*
 * Handles a fetched notification list: saves its timestamp as the new max version, replaces the
 * stored notifications, schedules the first one for display on NotificationService.handler after a
 * delay and logs acceptance stats. Exceptions are printed and swallowed, and the status code is
 * not used.
 */
package com.mivinex.pingke.service;

import android.os.Bundle;
import android.os.Message;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.model.vo.Notification;
import com.mivinex.pingke.model.vo.NotificationList;
import com.mivinex.plugin.statistics.StatsAgent;

import java.io.Serializable;
import java.util.List;

class NotificationResultCallback implements ResultCallback<NotificationList> {
    
    final NotificationService    service;

    NotificationResultCallback(NotificationService service) {
        this.service = service;
    }

    @Override
    public void onResult(int statusCode, NotificationList tabs) {
        try {
            if (tabs != null) {
                List<Notification> notifications = tabs.notifications;
                // The timestamp is saved whenever a list arrives, even one with no notifications.
                SettingsStore.setNMaxVer(service, tabs.timestamp);
                if (notifications != null && notifications.size() > 0) {
                	Logger.log("devlog", "NotificationService, notifications size : " + notifications.size() + ", maxVer : " + tabs.timestamp);
                    // The stored notifications are replaced only when the new list is non-empty.
                    service.database.replaceAll(notifications);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // Only the first notification is shown; the cast requires Notification to be
                    // Serializable.
                    bundle.putSerializable("notification", (Serializable) notifications.get(0));
                    message.setData(bundle);
                    message.what = 1;
                    // Code 1 is the one NotificationHandler treats as show; 30000 ms is a 30
                    // second delay.
                    NotificationService.handler.sendMessageDelayed(message, 30000);
                    StatsAgent.onEvent(NotificationService.appContext, "notify_accept");
                    // One detail event per notification, tagged with its aId.
                    for (int i = 0; i < notifications.size(); i++) {
                        StatsAgent.onEventDetail(NotificationService.appContext, "notify_accept_detail", String.valueOf(notifications.get(i).aId), null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
