// Stand-in for the statistics plugin class com.mivinex.plugin.statistics.StatisticsAgent (no registry serves it).
// Only the members the app calls. Statistics calls only write a log line; checkUpdate has no source
// of update information, so it always answers "no update" (onFinish) on the main thread.
package com.mivinex.plugin.statistics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StatisticsAgent {

	private static final String TAG = "StatisticsAgent";

	public static void reportPage(Context context, String page) {
		Log.d(TAG, "reportPage " + page);
	}

	public static void reportFlow(Context context, String event, String value1, String value2) {
		Log.d(TAG, "reportFlow " + event + " " + value1 + " " + value2);
	}

	public static void onEvent(Context context, String event) {
		Log.d(TAG, "onEvent " + event);
	}

	public static void trackPage(Context context, String page) {
		Log.d(TAG, "trackPage " + page);
	}

	public static void initSession(Context context) {
		Log.d(TAG, "initSession");
	}

	/**
	 * Checks for a newer version of the app and tells the notifier: no update is known, so
	 * notifier.onFinish() runs on the main thread.
	 */
	public static void checkUpdate(Activity activity, final UpdateNotifier notifier) {
		Log.d(TAG, "checkUpdate: no update");
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				notifier.onFinish();
			}
		});
	}
}
