// Stand-in for the YouMi offer wall SDK's (obfuscated) offer wall manager xm.w.ts.os.df.e
// (no registry serves it). Only the members the app calls. No offer network is reached: the offer
// list answers an empty list and an offer detail answers a failed request, later on the main
// thread, through the callback the app gives.
package xm.w.ts.os.df;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class e {

	private static final String TAG = "YouMi";

	private static e instance;

	private Context context;

	private final List<d> downloadListeners = new ArrayList<d>();

	public static synchronized e a(Context context) {
		if (instance == null) {
			instance = new e();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * Lifecycle call of the offer wall; nothing to start.
	 */
	public void a() {
		Log.d(TAG, "offer wall a()");
	}

	/**
	 * Lifecycle call of the offer wall; nothing to start.
	 */
	public void b() {
		Log.d(TAG, "offer wall b()");
	}

	public synchronized void a(d listener) {
		if (listener != null && !downloadListeners.contains(listener)) {
			downloadListeners.add(listener);
		}
	}

	public synchronized void b(d listener) {
		downloadListeners.remove(listener);
	}

	/**
	 * Requests a page of offers; the callback gets an empty list.
	 */
	public void a(int type, int pageIndex, int pageSize, final c callback) {
		Log.d(TAG, "offer list page " + pageIndex + ": empty");
		final Context ctx = context;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				callback.a(ctx, new AppSummaryObjectList());
			}
		});
	}

	/**
	 * Requests the detail of an offer; with no offer network the request fails.
	 */
	public void a(AppSummaryObject summary, final b callback) {
		Log.d(TAG, "offer detail: request failed");
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				callback.a();
			}
		});
	}

	/**
	 * Opens or downloads the app of an offer; there is none to fetch.
	 */
	public void a(Context context, AppDetailObject detail) {
		Log.d(TAG, "open offer app: none");
	}
}
