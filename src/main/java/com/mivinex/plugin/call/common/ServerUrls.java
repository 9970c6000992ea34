/*
 * Holds the server hosts and the endpoint URLs built from them, all as mutable statics. The field
 * initializers build every URL once, at class load, from the default hosts. configureHosts must
 * then be called with a Context. It picks hosts by package name, applies the qclx.server.url
 * override and rebuilds each URL. The URL fields are plain string concatenations and do not follow
 * later host changes.
 */
package com.mivinex.plugin.call.common;

import android.content.Context;
import android.os.Environment;

public class ServerUrls {
    /**
     * Read only while the initializers run and inside configureHosts, so changing it later has no
     * effect until configureHosts runs again.
     */
    public static boolean useTestServer = false;
    public static String nodeHost = useTestServer ? "http://192.168.20.74:18001" : "http://node.callshow.example";
    public static String deskHost = useTestServer ? "http://192.168.20.74:18001" : "http://desk.callshow.example";
    public static String qclxHost = useTestServer ? "http://192.168.20.74:18001" : "http://suit.callshow.example";

    /**
     * Each URL keeps the host value from the moment it was concatenated, so reassigning a host
     * alone leaves these stale.
     */
    public static String callshowsUrl = nodeHost + "/callshows/";
    public static String callshowUrl = nodeHost + "/callshow/";
    public static String uploadUrl = deskHost + "/upload/cbUploadServlet";
    public static String callshowDetailUrl = nodeHost + "/callshow/";
    public static String pluginUrl = nodeHost + "/plugin/";
    public static String avatarUrl = nodeHost + "/avatar/";
    public static String locationUrl = nodeHost + "/location/";
    public static String suitImgJsonUrl = qclxHost + "/doc/service/down/lazy_suit_img.json";
    /**
     * configureHosts does not rebuild this field; it depends only on the external storage
     * directory.
     */
    public static final String mobclickCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.android/mobclick_agent_cache/"; // 获取友盟统计用的日志路径

    public static void configureHosts(Context cx) {
        String packageName = cx.getPackageName();
        // Only this exact package name keeps the suit host; every other package gets the service
        // host.
        if (packageName.equals("com.velmemex.ccd")) {
            qclxHost = useTestServer ? "http://192.168.20.74:18001" : "http://suit.callshow.example";
        } else {
            qclxHost = useTestServer ? "http://192.168.20.74:18001" : "http://service.callshow.example";
        }
        // The test node host here differs from the one in the field initializer, so test mode only
        // fully applies after this call.
        nodeHost = useTestServer ? "http://192.168.30.90:3000" : "http://node.callshow.example";
        deskHost = useTestServer ? "http://192.168.20.74:18001" : "http://desk.callshow.example";
        // The system property qclx.server.url, when set, points all three hosts at one server.
        String serverUrl = System.getProperty("qclx.server.url");
        // The override must come before the rebuild below so that every URL picks up the single
        // shared host.
        if (serverUrl != null) {
            qclxHost = nodeHost = deskHost = serverUrl;
        }

        callshowsUrl = nodeHost + "/callshows/";
        callshowUrl = nodeHost + "/callshow/";
        uploadUrl = deskHost + "/upload/cbUploadServlet";
        callshowDetailUrl = nodeHost + "/callshow/";
        pluginUrl = nodeHost + "/plugin/";
        avatarUrl = nodeHost + "/avatar/";
        locationUrl = nodeHost + "/location/";
        suitImgJsonUrl = qclxHost + "/doc/service/down/lazy_suit_img.json";
    }
}
