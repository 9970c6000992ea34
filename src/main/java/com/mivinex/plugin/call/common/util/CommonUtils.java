/*
 * Small helpers for the call plugin: building storage paths, checking device and network state,
 * reshaping phone numbers and picking display texts by host package. The directory getters all
 * start from getMivinexDir, which launches a DirCreator thread on every call. The image getters
 * fall back to an app-private path when that base is empty. getLocalizedNumber combines
 * isMobileNumber with the local area code stored in AppPrefs.
 */
package com.mivinex.plugin.call.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.model.vo.CallInfoDetail;

public class CommonUtils {

    /**
     * Paths have no trailing separator, for example the external root plus
     * "/mivinex/call_plug/callshow/bigImg".
     */
    public static String getCallShowImageDir(Context context, boolean bigImage) {
        String dir = getMivinexDir();

        if (TextUtils.isEmpty(dir)) {
            dir = getFilesCallShowDir(context);
        }

        if (bigImage) {
            dir = dir + "callshow/bigImg";

        } else {
            dir = dir + "callshow/thumbnail";
        }

        return dir;
    }

    /**
     * Unlike the image getters, this has no private fallback, so an empty or null base is returned
     * as is.
     */
    public static String getRingingPreviewDir() {
        String dir = getMivinexDir();
        if (!TextUtils.isEmpty(dir)) {
            dir = dir + "callshow/ringing/preview";
        }

        return dir;
    }

    public static String getRingingSettingDir() {
        String dir = getMivinexDir();
        if (!TextUtils.isEmpty(dir)) {
            dir = dir + "callshow/ringing/setting";
        }

        return dir;
    }

    /**
     * Each call starts a new thread running DirCreator and does not wait for it. The path is built
     * from external storage and is null only if that throws.
     */
    public static String getMivinexDir() {
        String dir = null;
        try {
            Thread thread = new Thread(new DirCreator());
            thread.start();

            StringBuilder builder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
            builder.append("/mivinex/call_plug/");
            dir = builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dir;
    }

    public static String getFilesCallShowDir(Context context) {
        // The parent of the files directory is the app's private data directory, so this gives
        // that directory plus "/SZCallShow/".
        StringBuilder builder = new StringBuilder(context.getFilesDir().getParent());
        builder.append("/SZCallShow/");

        return builder.toString();
    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        boolean installed;
        if (!TextUtils.isEmpty(packagename) && context != null) {
            try {
                // GET_UNINSTALLED_PACKAGES lets the lookup also find packages removed with their
                // data kept. A missing name throws and yields false.
                context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }

        } else {
            installed = false;
        }

        return installed;
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * An interval equal to the timeout does not count as elapsed: start 1000, now 1500 and timeout
     * 500 give false.
     */
    public static boolean hasElapsed(long startTime, long timeout) {
        long interval = System.currentTimeMillis() - startTime;
        return interval > timeout;
    }

    public static boolean isBlacklistedModel() {
        // The lower-cased model is matched by substring, and the first model also needs a release
        // string containing "1.6".
        String phoneModel = Build.MODEL.toLowerCase();
        String osVersion = Build.VERSION.RELEASE;

        return (phoneModel.contains("3gc101") && osVersion.contains("1.6"))
                ||
                phoneModel.contains("mt810")
                ||
                phoneModel.contains("xt882")
                ||
                phoneModel.contains("xt928");
    }

    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Missing connection info counts as address 0, so Wi-Fi must be both enabled and holding a
        // non-zero IP address.
        int wifiIpAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        boolean wifiConnected = wifiManager.isWifiEnabled() && (wifiIpAddress != 0);

        return wifiConnected;
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = context.getPackageManager().checkPermission(permission,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        return hasPermission;
    }

    public static boolean isMobileNumber(String phoneNumber) {
        // phoneNumber must be non-null. Returns true for 7 or 8 characters starting with 2, 3, 5,
        // 6, 7 or 8, except numbers starting "800". The && binds to the "8" test only, so
        // "2345678" passes and "8001234" fails.
        return !phoneNumber.startsWith("1")
                &&
                (phoneNumber.length() == 7 || phoneNumber.length() == 8)
                &&
                (phoneNumber.startsWith("2") || phoneNumber.startsWith("3")
                        || phoneNumber.startsWith("5") || phoneNumber.startsWith("6")
                        || phoneNumber.startsWith("7") || phoneNumber.startsWith("8") && !phoneNumber.startsWith("800"));
    }

    public static String normalizePhoneNumber(String phoneNumber) {
        String normalizedNumber = phoneNumber;
        try {
            // Only strings longer than 11 characters are touched. Hyphens are removed and one
            // prefix of "+86", "86" or "0086" is stripped, so "+86-123-4567-8901" becomes
            // "12345678901".
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 11) {
                normalizedNumber = phoneNumber.replace("-", "");

                if (normalizedNumber.startsWith("+86")) {
                    normalizedNumber = normalizedNumber.replaceFirst("\\+86", "");
                } else if (normalizedNumber.startsWith("86")) {
                    normalizedNumber = normalizedNumber.replaceFirst("86", "");
                } else if (normalizedNumber.startsWith("0086")) {
                    normalizedNumber = normalizedNumber.replaceFirst("0086", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return normalizedNumber;
    }

    public static String getLocalizedNumber(Context context, String phoneNumber) {
        String localAreaCode = AppPrefs.getInstance(context).getLocalAreaCode();
        boolean localEmpty = TextUtils.isEmpty(localAreaCode);

        // Numbers that pass isMobileNumber get the stored area code prefixed, so area code "0123"
        // and "2345678" give "01232345678". With no stored code, the number is returned unchanged.
        if (isMobileNumber(phoneNumber) && !localEmpty) {
            StringBuilder builder = new StringBuilder(localAreaCode);
            builder.append(phoneNumber);

            return builder.toString();
        }

        return phoneNumber;
    }

    /**
     * Uses the same base selection as getCallShowImageDir, with "callshow/lazy/bigImg" appended.
     */
    public static String getLazyBigImageDir(Context context) {

        String dir = getMivinexDir();

        if (TextUtils.isEmpty(dir)) {
            dir = getFilesCallShowDir(context);
        }

        StringBuilder builder = new StringBuilder(dir);

        builder.append("callshow/lazy/bigImg");

        return builder.toString();
    }

    public static CallInfoDetail getAppCallInfo(Context context) {
        String packageName = context.getPackageName();
        CallInfoDetail callInfoDetail = new CallInfoDetail();

        // Exact package-name matches select a fixed location name, title and default title. Any
        // other package gets the generic texts of the final branch.
        if (packageName.equals("com.mivinex.pingke")) {
            // 返回瓶客的对应内容
            callInfoDetail.callLocationName = "浙江杭州";
            callInfoDetail.callShowTitle = "屏客来电桌面";
            callInfoDetail.defaultTitle = "This changes call Again";

        } else if (packageName.equals("com.magic.call")) {
            // 魔幻接听
            callInfoDetail.callLocationName = "浙江杭州";
            callInfoDetail.callShowTitle = "魔幻接听";
            callInfoDetail.defaultTitle = "Calling changes all the Time";

        } else if (packageName.equals("com.huimao.bobo")) {
            // 屏客来电秀
            callInfoDetail.callLocationName = "浙江杭州";
            callInfoDetail.callShowTitle = "屏客来电秀";
            callInfoDetail.defaultTitle = "人人有趣，次次精彩";

        } else if (packageName.equals("com.velmemex.ccd")) {
            callInfoDetail.callLocationName = "浙江杭州";
            callInfoDetail.callShowTitle = "七彩来显";
            callInfoDetail.defaultTitle = "新鲜生活，一通精彩";

        } else {
            callInfoDetail.callLocationName = "号码归属地";
            callInfoDetail.callShowTitle = "对方号码或姓名";
            callInfoDetail.defaultTitle = "This changes call Again";

        }
        return callInfoDetail;
    }
}
