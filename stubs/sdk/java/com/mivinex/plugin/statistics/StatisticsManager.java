// Stand-in for the statistics plugin class com.mivinex.plugin.statistics.StatisticsManager (no registry serves it).
// Only the members the app calls; they only write a log line.
package com.mivinex.plugin.statistics;

import android.content.Context;
import android.util.Log;

public class StatisticsManager {

	private static final String TAG = "StatisticsManager";

	public static void onEventAction(Context context, String event, String value1, String value2) {
		Log.d(TAG, "onEventAction " + event + " " + value1 + " " + value2);
	}

	public static void onPageStart(Context context, String page) {
		Log.d(TAG, "onPageStart " + page);
	}
}
