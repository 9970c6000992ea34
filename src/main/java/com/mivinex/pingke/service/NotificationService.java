/*
 * Polls the server for push notifications and posts them to the status bar. Each start command
 * sets up the shared builder and manager and then schedules a check: a delayed NotificationStarter
 * while no mid is stored, otherwise run() on a new thread, which gets a mid if needed and requests
 * notifications. showNotification is static and reads the static builder, manager and appContext,
 * so it works only after onCreate and onStartCommand have run.
 */
package com.mivinex.pingke.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.velmemex.ccd.R;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.NotificationTableHelper;
import com.mivinex.pingke.frame.activity.LuncherActivity;
import com.mivinex.pingke.model.vo.Notification;
import com.mivinex.plugin.statistics.StatisticsAgent;

public class NotificationService extends Service implements Runnable {

	private static NotificationManager notificationManager = null;
	static Context appContext = null;
	private static NotificationCompat.Builder notificationBuilder = null;
	static Handler handler = new NotificationHandler();
	private SharedPreferences prefs = null;
	NotificationTableHelper database = null;

	private static PendingIntent buildIntent(Context ctx, Notification notificatoin) {
		Intent intent = new Intent(ctx, LuncherActivity.class);
		intent.putExtra("notification", notificatoin);

		// Every call uses the same request code and target activity, so Android matches one
		// PendingIntent and FLAG_UPDATE_CURRENT replaces its extra with the latest notification.
		return PendingIntent.getActivity(ctx, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * 在通知栏显示推送通知.
	 * 
	 * @param obj
	 */
	static void showNotification(Object obj) {
		if (obj == null || !(obj instanceof Notification)) {
			return;
		}

		Notification n = (Notification) obj;
		// The single static builder is reused, so every setting is written again before each
		// build.
		notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setLights(0x42, 0x95, 0xE1);
		notificationBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);
		notificationBuilder.setContentTitle(n.aName);
		notificationBuilder.setContentText(n.aContent);
		PendingIntent intent = buildIntent(appContext, n);
		notificationBuilder.setContentIntent(intent);

		// The id is aId truncated to int, and a repeated id replaces the entry already shown.
		notificationManager.notify((int) n.aId, notificationBuilder.build());

		/*
		 * 统计通知推送.
		 */
		StatisticsAgent.reportFlow(appContext, "notify_send_detail", String.valueOf(n.aId), null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("maple", "NotificationService->onCreate.");
		appContext = getApplicationContext();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 未获取到mid时延迟检查推送, 否则立即在新线程中检查.
	 */
	private void scheduleCheck() {
		// 3,000,000 ms is 50 minutes.
		long checkTime = 3000000L;
		long mId = SettingsStore.getMid(getApplicationContext());

		if (mId <= 0) {
			// A Handler made here binds to the calling thread's looper, which for onStartCommand
			// is the main thread.
			new Handler().postDelayed(new NotificationStarter(this), checkTime);
		} else {
			new Thread(this).start();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info("maple", "NotificationService->onStart.");
		
		// A new table helper is made on every start, while prefs, builder and manager are created
		// only once; the static ones outlive this instance.
		database = new NotificationTableHelper(this);
		if (prefs == null) {
			prefs = getSharedPreferences("notification_config", Context.MODE_PRIVATE);
		}

		if (notificationBuilder == null) {
			notificationBuilder = new NotificationCompat.Builder(this);
		}

		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// Each start command schedules another check, so repeated starts can queue several.
		scheduleCheck();

		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	/**
	 * get mid fail, return.
	 */
	@Override
	public void run() {
		Logger.info("maple", "NotificationService->run.");
		
		try {
			long mid = SettingsStore.getMid(getApplicationContext());
			if (mid <= 0) {
				mid = HttpManager.getInstance().initMid();

				if (mid <= 0) {
					return;
				}
			}
		} catch (Exception e) {
			// If getting the mid throws, the error is only printed and the request below still
			// goes out.
			e.printStackTrace();
		}

		ServerApi.getNotify("maple", new NotificationResultCallback(this));
	}
}
