/*
 * Holds one constant: a hidden log cache directory path on external storage.
 */
package com.mivinex.plugin.call.common;

import android.os.Environment;

public class MobclickCachePath {
    public final static String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.android/mobclick_agent_cache/"; // 获取友盟统计用的日志路径
}
