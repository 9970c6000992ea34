// Stand-in for the Umeng analytics SDK class com.umeng.analytics.AnalyticsConfig (no registry serves it).
// Only the member the app calls; it only writes a log line.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {

	public static void setChannel(String channel) {
		Log.d("AnalyticsConfig", "setChannel " + channel);
	}
}
