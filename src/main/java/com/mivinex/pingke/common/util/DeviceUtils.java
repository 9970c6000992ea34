package com.mivinex.pingke.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.model.vo.StreamWithLength;
import com.mivinex.plugin.call.common.util.CommonUtils;
import com.mivinex.plugin.statistics.StatisticsAgent;

/**
 * Device, package, file and format helpers used all over the app.
 */
public class DeviceUtils {

	/**
	 * Last path segment of a URL, e.g. "a.zip" for "http://host/dir/a.zip".
	 */
	public static String getFileName(String url) {
		if (url == null) {
			return null;
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * The channel id the app is built for, sent to the server as EAPID.
	 */
	public static String getAppName(Context context) {
		return context.getString(R.string.mivinex_channel_id);
	}

	public static String getChannel(Context context) {
		return context.getString(R.string.mivinex_channel_id);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Reports one start of the app to the statistics plugin.
	 */
	public static void recordStartup(Context context) {
		StatisticsAgent.onEvent(context, "startup");
	}

	/**
	 * IMSI of the SIM, or an empty string when it cannot be read.
	 */
	public static String getSubscriberId2(Context context) {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imsi == null ? "" : imsi;
	}

	/**
	 * MAC address of the WLAN interface, or an empty string when it cannot be read.
	 */
	public static String getMacAddress2(Context context) {
		String mac = null;
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			if (info != null) {
				mac = info.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac == null ? "" : mac;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * The current time as yyyyMMddHHmmss.
	 */
	public static String getTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/**
	 * A plain MD5 digest of the value given.
	 */
	public static String generateSign(long value) {
		return Md5Util.md5(String.valueOf(value));
	}

	public static String md5(String source) {
		return Md5Util.md5(source);
	}

	/**
	 * Whether the first three digits start a mobile number (13x, 14x, 15x, 18x).
	 */
	public static boolean matchesMobilePrefix(String prefix) {
		return prefix != null && prefix.matches("1[3458]\\d");
	}

	/**
	 * Whether the text is an eleven digit mobile number.
	 */
	public static boolean isMobileNumber(String number) {
		return number != null && number.matches("1[3458]\\d{9}");
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return CommonUtils.isPackageInstalled(context, packageName);
	}

	public static boolean isPackageExists(Context context, String packageName) {
		return CommonUtils.isPackageInstalled(context, packageName);
	}

	public static Bitmap downloadBitmap(String url) {
		return BitmapUtil.downloadBitmap(url);
	}

	public static int dipToPx(Context context, int dip) {
		return BitmapUtil.dpToPx(context, dip);
	}

	/**
	 * Downloads a theme zip into the style directory under its file name, unless a file with the
	 * given MD5 is already there. Blocks the calling thread.
	 *
	 * @return the file length, or -1 when the download fails or the MD5 does not match
	 */
	public static long downloadFile(Context context, String url, String md5) {
		File file = new File(PathConfig.styleDir + getFileName(url));
		if (FileUtils.checkFileMd5(url, md5)) {
			return file.length();
		}
		StreamWithLength stream = null;
		OutputStream out = null;
		try {
			stream = HttpManager.getInstance().downloadFile(url, 0);
			if (stream == null) {
				return -1;
			}
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = stream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return FileUtils.checkFileMd5(url, md5) ? file.length() : -1;
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Copies a file into a directory under the name given, making the directory when needed.
	 */
	public static boolean copyFileToDir(String src, File dir, String name) {
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(new File(dir, name));
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Compares two dotted version names part by part as numbers.
	 *
	 * @return 0 when equal, below 0 when the first is older, above 0 when it is newer
	 */
	public static int compareVersion(String version1, String version2) {
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");
		int count = Math.max(parts1.length, parts2.length);
		for (int i = 0; i < count; i++) {
			int v1 = i < parts1.length ? toNumber(parts1[i]) : 0;
			int v2 = i < parts2.length ? toNumber(parts2[i]) : 0;
			if (v1 != v2) {
				return v1 < v2 ? -1 : 1;
			}
		}
		return 0;
	}

	private static int toNumber(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The date as yyyy-MM-dd.
	 */
	public static String formatDate(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isFroyoOrLater() {
		return Build.VERSION.SDK_INT >= 8;
	}

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= 11;
	}
}
