// Stand-in for the YouMi offer wall SDK's (obfuscated) points manager xm.w.ts.os.c (no registry serves it).
// Only the members the app calls. It keeps the listeners the app registers; with no offer network no
// points are ever earned, so none is called.
package xm.w.ts.os;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class c {

	private static c instance;

	private final List<a> balanceListeners = new ArrayList<a>();

	private final List<b> earnListeners = new ArrayList<b>();

	public static synchronized c a(Context context) {
		if (instance == null) {
			instance = new c();
		}
		return instance;
	}

	public synchronized void a(a listener) {
		if (!balanceListeners.contains(listener)) {
			balanceListeners.add(listener);
		}
	}

	public synchronized void b(a listener) {
		balanceListeners.remove(listener);
	}

	public synchronized void a(b listener) {
		if (!earnListeners.contains(listener)) {
			earnListeners.add(listener);
		}
	}

	public synchronized void b(b listener) {
		earnListeners.remove(listener);
	}

	/**
	 * Switches the SDK's own notification about earned points.
	 */
	public void a(boolean enabled) {
		Log.d("YouMi", "points notification " + enabled);
	}

	/**
	 * Switches the SDK's own toast about earned points.
	 */
	public void b(boolean enabled) {
		Log.d("YouMi", "points toast " + enabled);
	}
}
