/*
 * Turns any Volley error into result code -100 with false for the callback, after printing the
 * stack trace.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BoolErrorListener implements Response.ErrorListener {
    private final ResultCallback callback;

    BoolErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        callback.onResult(-100, false);
    }
}
