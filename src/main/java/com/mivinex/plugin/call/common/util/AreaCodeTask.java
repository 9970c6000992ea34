/*
 * Posts a position to the location host and stores the returned area code in AppPrefs.
 */
package com.mivinex.plugin.call.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.plugin.call.common.ServerUrls;
import com.mivinex.plugin.call.common.download.request.HostClient;
import com.mivinex.plugin.call.common.prefs.AppPrefs;

/**
 * Asks ServerUrls.locationUrl for the area of a position, {"areaCode":...}, and stores the answer.
 */
class AreaCodeTask implements Runnable {

	private final AppPrefs prefs;
	private final JSONObject position;

	AreaCodeTask(AppPrefs prefs, JSONObject position) {
		this.prefs = prefs;
		this.position = position;
	}

	@Override
	public void run() {
		String answer = HostClient.postJson(ServerUrls.locationUrl, position);
		// On a failed request the previously stored area code stays unchanged.
		if (answer == null) {
			return;
		}
		try {
			String areaCode = JSON.parseObject(answer).getString("areaCode");
			// A missing or empty areaCode also leaves the stored value as it was.
			if (!TextUtils.isEmpty(areaCode)) {
				prefs.setLocalAreaCode(areaCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
