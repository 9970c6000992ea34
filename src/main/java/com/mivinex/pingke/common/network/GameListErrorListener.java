/*
 * Reports a failed game-list request as result -100 with a null list and prints the error's stack
 * trace.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GameListErrorListener implements Response.ErrorListener {

	private final ResultCallback listener;

	GameListErrorListener(ResultCallback callback) {
		listener = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		listener.onResult(-100, null);
		error.printStackTrace();
	}

}
