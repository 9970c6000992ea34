// Stand-in for the YouMi offer wall SDK's (obfuscated) entry class xm.w.ts.a (no registry serves it).
// Only the members the app calls; init reaches no network and only writes a log line.
package xm.w.ts;

import android.content.Context;
import android.util.Log;

public class a {

	private static a instance;

	public static synchronized a a(Context context) {
		if (instance == null) {
			instance = new a();
		}
		return instance;
	}

	/**
	 * Initialises the SDK with the app's id and secret.
	 */
	public void a(String appId, String appSecret, boolean testMode, boolean logEnabled) {
		Log.d("YouMi", "init " + appId);
	}
}
