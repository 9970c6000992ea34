/*
 * Volley error handler for the unlock request that passes -100 and a null result to the callback
 * and prints the trace.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PicUnlockErrorListener implements Response.ErrorListener {
	private final ResultCallback callback;

	PicUnlockErrorListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onResult(-100, null);
		error.printStackTrace();
	}
}
