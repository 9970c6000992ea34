// Stand-in for the Baidu mobile ads SDK's (obfuscated) native ad loader com.baidu.mobad.feeds.a
// (no registry serves it). No ad network is reached: every request answers "no ad" through the
// listener the app gives, later on the main thread, as a failed load would.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class a {

	private final String placeId;

	private final b listener;

	/**
	 * @param context may be null; it is not used
	 */
	public a(Context context, String placeId, b listener) {
		this.placeId = placeId;
		this.listener = listener;
	}

	/**
	 * Requests native ads; the listener is told that none was loaded.
	 */
	public void a(h params) {
		Log.d("BaiduNativeAd", "request " + placeId + ": no ad");
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.a(NativeErrorCode.LOAD_AD_FAILED);
			}
		});
	}
}
