// Stand-in for the statistics plugin class com.mivinex.plugin.statistics.StatAgent (no registry serves it).
// Only the member the app calls; it only writes a log line.
package com.mivinex.plugin.statistics;

import android.content.Context;
import android.util.Log;

public class StatAgent {

	public static void reportPage(Context context, String page) {
		Log.d("StatAgent", "reportPage " + page);
	}
}
