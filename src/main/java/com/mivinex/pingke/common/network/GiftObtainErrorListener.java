/*
 * Volley error handler for the gift request: passes -100 and a null result to the callback, then
 * prints the trace and logs a debug message.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivinex.pingke.common.log.Logger;

class GiftObtainErrorListener implements Response.ErrorListener {
	private final ResultCallback callback;

	GiftObtainErrorListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onResult(-100, null);
		error.printStackTrace();
		Logger.debug(ServerApi.TAG, "网络获取礼包失败");
	}
}
