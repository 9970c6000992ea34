/*
 * Turns a failed delete-theme request into a callback result of -100 with false, then prints the
 * error's stack trace.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteThemeErrorListener implements Response.ErrorListener {

    private final ResultCallback listener;

    DeleteThemeErrorListener(ResultCallback callback) {
        listener = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult(-100, false);
        error.printStackTrace();
    }

}
