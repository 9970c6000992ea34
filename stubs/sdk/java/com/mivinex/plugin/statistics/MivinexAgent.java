// Stand-in for the statistics plugin class com.mivinex.plugin.statistics.MivinexAgent (no registry serves it).
// Only the members the app calls. Statistics calls only write a log line, nothing is sent; initSession
// also schedules the repeating period broadcast (getPeriodAction) that the app's PeriodReceiver listens to.
package com.mivinex.plugin.statistics;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class MivinexAgent {

	private static final String TAG = "MivinexAgent";

	/** Delay of the first period broadcast after initSession, in ms. */
	private static final long PERIOD_FIRST_DELAY = 10 * 1000;

	public static void setAgentTag(Context context, String tag) {
		Log.d(TAG, "setAgentTag " + tag);
	}

	/**
	 * Starts the session and schedules the period broadcast: first after PERIOD_FIRST_DELAY, then
	 * every hour. Called again, it replaces the earlier schedule.
	 */
	public static void initSession(Context context) {
		Log.d(TAG, "initSession");
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(getPeriodAction(appContext));
		intent.setPackage(appContext.getPackageName());
		PendingIntent operation = PendingIntent.getBroadcast(appContext, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + PERIOD_FIRST_DELAY, AlarmManager.INTERVAL_HOUR, operation);
	}

	/**
	 * Leaves the default uncaught exception handler as it is.
	 */
	public static void installCrashHandler(Context context) {
		Log.d(TAG, "installCrashHandler");
	}

	public static void postDeviceInfo(Context context) {
		Log.d(TAG, "postDeviceInfo");
	}

	/**
	 * Action of the period broadcast that initSession schedules.
	 */
	public static String getPeriodAction(Context context) {
		return context.getPackageName() + ".statistics.PERIOD";
	}

	public static void markSessionStart(Activity activity) {
		Log.d(TAG, "markSessionStart " + activity);
	}

	public static void startSessionAsync(Activity activity) {
		Log.d(TAG, "startSessionAsync " + activity);
	}

	public static void onActivityDestroy(Activity activity) {
		Log.d(TAG, "onActivityDestroy " + activity);
	}

	public static void onEvent(Context context, String event, String value1, String value2) {
		Log.d(TAG, "onEvent " + event + " " + value1 + " " + value2);
	}

	public static void reportFlow(Context context, String event, String value1, String value2) {
		Log.d(TAG, "reportFlow " + event + " " + value1 + " " + value2);
	}

	public static void reportPage(Context context, String page) {
		Log.d(TAG, "reportPage " + page);
	}
}
