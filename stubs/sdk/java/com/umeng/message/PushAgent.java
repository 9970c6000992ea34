// Stand-in for the Umeng push SDK class com.umeng.message.PushAgent (no registry serves it).
// Only the members the app calls; no push is registered or delivered, enable() only writes a log line.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		Log.d("PushAgent", "enable");
	}
}
