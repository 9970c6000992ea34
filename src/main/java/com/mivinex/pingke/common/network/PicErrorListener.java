/*
 * Reports a failed picture request as result -100 with null and prints the error's stack trace.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PicErrorListener implements Response.ErrorListener {

	private final ResultCallback listener;

	PicErrorListener(ResultCallback callback) {
		listener = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		listener.onResult(-100, null);
		error.printStackTrace();
	}

}
