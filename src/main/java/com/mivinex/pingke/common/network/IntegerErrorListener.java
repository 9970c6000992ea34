/*
 * For any Volley error, gives result code -100 with the integer 0, then prints the stack trace.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IntegerErrorListener implements Response.ErrorListener {
    private final ResultCallback callback;

    IntegerErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callback.onResult(-100, 0);
        volleyError.printStackTrace();
    }
}
