/*
 * Reports a failed order-id request as result -100 with a null order id, then prints the error's
 * stack trace.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnipayOrderErrorListener implements Response.ErrorListener {

    private final ResultCallback listener;

    UnipayOrderErrorListener(ResultCallback callback) {
        listener = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult(-100, null);
        error.printStackTrace();
    }

}
