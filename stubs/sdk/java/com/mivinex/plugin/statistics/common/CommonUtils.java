// Stand-in for the statistics plugin class com.mivinex.plugin.statistics.common.CommonUtils (no registry serves it).
// Only the member the app calls; it reads the device's network state.
package com.mivinex.plugin.statistics.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtils {

	/**
	 * Whether the active network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
