package com.mivinex.pingke.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Gives the page the ad screen opens.
 */
public class AdUrlResolver {

	/**
	 * The ad page address stored by SettingsStore.setPkdrUrl, or null when none is stored.
	 */
	public static String resolveUrl(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getString("pkdr_url", null);
	}
}
