/*
 * Holds app-wide paths, server URLs and runtime flags as static fields, all evaluated once when
 * the class is first loaded. Storage directories are built by appending fixed segments to baseDir
 * under external storage, and the static block makes sure baseDir exists and holds a .nomedia
 * marker. Initialization reads strings from the application context, so the class must not be
 * touched before that context is available.
 */
package com.mivinex.pingke.common;

import android.os.Environment;

import com.velmemex.ccd.QclxApp;
import com.velmemex.ccd.R;

import java.io.File;
import java.io.IOException;

/**
 * 路径配置。
 */
public final class PathConfig {

    public static final String appName = QclxApp.getAppContext().getString(R.string.ping_ke);
    public static final String externalRoot = Environment.getExternalStorageDirectory().toString();
    public static String baseDir = externalRoot + "/vendor/qclx/show/";

    /**
     * These are computed from baseDir's value at load time, so assigning baseDir later does not
     * move objectsDir, styleDir, emoticonsDir, downloadDir, listCacheDir or the .nomedia file.
     */
    public static String objectsDir = baseDir + "objects/";
    public static String styleDir = baseDir + "style/";
    public static String emoticonsDir = baseDir + "emoticons/";
    public static String downloadDir = baseDir + "download/";


    public static final String listCacheDir = baseDir + "list/cache/";

    // 开发环境服务器URL
    public static String devServerUrl = "http://192.168.20.74:20001";

    // 服务器URL
    public static String serverUrl = System.getProperty("qclx.server.url", "http://app.vendor.example");

    static {
        // 创建 .nomedia 文件，防止被扫描到多媒体库
        File file = new File(baseDir + ".nomedia");
        if (file != null && !file.exists()) {
            try {
                // mkdirs creates the whole missing chain; its result is not checked, so if it
                // fails, createNewFile throws and the error is only printed.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Final and concatenated at load time, so a later change to serverUrl is not reflected here.
     */
    public static final String uploadUrl = serverUrl + "/upload/LBHttpUploadServlet";

    public static final String[] labels = new String[]{
            QclxApp.getAppContext().getString(R.string.phone_scr),
            QclxApp.getAppContext().getString(R.string.cluster_change)};

    public static boolean pendingSync = false;

    public static boolean debugMode = false;

    public static boolean offlineMode = false;

}
