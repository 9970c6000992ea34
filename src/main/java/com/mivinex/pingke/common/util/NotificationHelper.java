/*
 * Posts a non-ongoing points notification with default vibration and a fixed small icon.
 */
package com.mivinex.pingke.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {

	public static void showPointsNotification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle("七彩来显").setContentText("您的任务已完成获得50积分").setTicker("积分到账").setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
				.setSmallIcon(2130837713);
		// Posting again under id 1002 replaces the earlier notification rather than adding
		// another.
		manager.notify(1002, builder.build());
	}
	
}
