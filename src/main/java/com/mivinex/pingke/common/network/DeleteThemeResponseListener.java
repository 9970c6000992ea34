/*
 * Reads the delete-theme response and reports 1 with true when the server marks success, otherwise
 * 0 with false.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;

import org.json.JSONObject;

class DeleteThemeResponseListener implements Response.Listener<JSONObject> {

	private final ResultCallback listener;

	DeleteThemeResponseListener(ResultCallback callback) {
		listener = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info(ServerApi.TAG, "delete theme response is :" + response);
		// The success flag is checked under both the upper-case and lower-case key; optBoolean
		// yields false when a key is absent.
		boolean isSuccess = response.optBoolean("SUCCESS");
		if(!isSuccess){
			isSuccess = response.optBoolean("success");
		}
		if (isSuccess) {
			listener.onResult(1, isSuccess);
		} else {
			listener.onResult(0, false);
		}
	}

}
