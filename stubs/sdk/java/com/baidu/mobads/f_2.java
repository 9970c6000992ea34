// Stand-in for the Baidu mobile ads SDK's (obfuscated) init class com.baidu.mobads.f_2 (no registry serves it).
// Only the member the app calls; it starts nothing and only writes a log line.
package com.baidu.mobads;

import android.content.Context;
import android.util.Log;

public class f_2 {

	public static void a(Context context) {
		Log.d("BaiduMobAds", "init");
	}
}
