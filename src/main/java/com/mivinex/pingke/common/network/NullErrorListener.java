/*
 * Prints the stack trace first, then reports -100 with a null payload for any Volley error.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NullErrorListener implements Response.ErrorListener {
    private final ResultCallback callback;

    NullErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        callback.onResult(-100, null);
    }
}
