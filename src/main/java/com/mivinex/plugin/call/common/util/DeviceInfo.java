package com.mivinex.plugin.call.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.mivinex.plugin.call.common.prefs.AppPrefs;

/**
 * The device and user values the phone-state handling and the host requests use.
 */
public class DeviceInfo {

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * The user id given to CallThemeManager.init; null for a guest.
	 */
	public static String getSid(Context context) {
		return AppPrefs.getInstance(context).getUserId();
	}

	/**
	 * Identifies a guest by the device's Android id.
	 */
	public static String getGuestId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * "package|version|sdk|brand|model", telling the hosts which client asks.
	 */
	public static String getClientInfo(Context context) {
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return context.getPackageName() + "|" + version + "|" + Build.VERSION.SDK_INT + "|" + getBrand() + "|"
				+ getModel();
	}
}
