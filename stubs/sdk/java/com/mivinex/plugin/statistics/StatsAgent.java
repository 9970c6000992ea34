// Stand-in for the statistics plugin class com.mivinex.plugin.statistics.StatsAgent (no registry serves it).
// Only the members the app calls; they only write a log line.
package com.mivinex.plugin.statistics;

import android.content.Context;
import android.util.Log;

public class StatsAgent {

	private static final String TAG = "StatsAgent";

	public static void onEvent(Context context, String event) {
		Log.d(TAG, "onEvent " + event);
	}

	public static void onEventDetail(Context context, String event, String value1, String value2) {
		Log.d(TAG, "onEventDetail " + event + " " + value1 + " " + value2);
	}
}
