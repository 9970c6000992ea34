/*
 * For any Volley error, gives -100 and null to the callback, then prints the stack trace.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NullResultErrorListener implements Response.ErrorListener {
    private final ResultCallback callback;

    NullResultErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callback.onResult(-100, null);
        volleyError.printStackTrace();
    }
}
