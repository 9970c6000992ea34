// Stand-in for the statistics plugin class com.mivinex.plugin.statistics.common.AppInfoUtils (no registry serves it).
// Only the member the app calls; it reads the app's package.
package com.mivinex.plugin.statistics.common;

import android.content.Context;

public class AppInfoUtils {

	/**
	 * versionName of the app's package, or "" when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		return NetUtils.getVersionName(context);
	}
}
