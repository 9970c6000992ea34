/*
 * Reports a failed download-report request as -100 with null, then prints the stack trace.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportDownloadErrorListener implements Response.ErrorListener {
    private final ResultCallback callback;

    ReportDownloadErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callback.onResult(-100, null);
        volleyError.printStackTrace();
    }
}
