/*
 * Passes the raw response string to the callback with result code 0, after logging it. The text is
 * not parsed.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;

class UnicomPayResponseListener implements Response.Listener<String> {
    private final ResultCallback callback;

    UnicomPayResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

	@Override
	public void onResponse(String jsonObject) {
		Logger.debug(ServerApi.TAG, "send unciom pay result response ==>" + jsonObject);
        callback.onResult(0, jsonObject);
	}

}
