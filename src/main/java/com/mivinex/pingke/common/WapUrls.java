/*
 * Builds web-page URLs on the configured server: the two constants are fixed at class load, while
 * getQuickUnionWxUrl reads the stored mid, app version and device model on each call.
 */
package com.mivinex.pingke.common;

import android.content.Context;
import android.os.Build;

import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;

public class WapUrls {

    public static final String jpsoftUrl = PathConfig.serverUrl + "/doc/wap/jpsoft.html";
    /**
     * Holds a %s placeholder that callers must fill with String.format.
     */
    public static final String recordUrl = PathConfig.serverUrl + "/doc/wap/record.html?mid=%s";

    public static String getQuickUnionWxUrl(Context ctx) {
        return String.format(PathConfig.serverUrl + "/doc/wap/quick_union_wx.html?mid=%s&ver=%s&model=%s", SettingsStore.getMid(ctx), DeviceUtils.getVersionName(ctx), Build.MODEL);
    }

}
