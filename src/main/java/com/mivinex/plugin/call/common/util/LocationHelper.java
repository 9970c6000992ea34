package com.mivinex.plugin.call.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.mivinex.plugin.call.common.prefs.AppPrefs;

/**
 * Turns the stored position into the local area code (prefixed to local fixed-line numbers).
 */
public class LocationHelper {

	private static LocationHelper instance = null;
	private final Context context;

	private LocationHelper(Context context) {
		this.context = context;
	}

	public static synchronized LocationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context);
		}
		return instance;
	}

	/**
	 * Asks ServerUrls.locationUrl for the area of the stored position, {"areaCode":...}, on a
	 * background thread, and stores the answer.
	 */
	public void update() {
		final AppPrefs prefs = AppPrefs.getInstance(context);
		final JSONObject body = new JSONObject();
		body.put("latitude", prefs.getLatitude());
		body.put("longitude", prefs.getLongitude());
		TaskExecutor.getInstance().execute(new AreaCodeTask(prefs, body));
	}
}
