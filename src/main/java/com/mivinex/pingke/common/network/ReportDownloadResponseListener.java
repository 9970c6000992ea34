/*
 * Reads the INTEGRAL score from a download-report response and passes it with RC. The score stays
 * 0 unless RC is 1, and any exception gives -100 with 0.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;

import org.json.JSONObject;

class ReportDownloadResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    ReportDownloadResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Logger.debug(ServerApi.TAG, "report software download response ==>" + jsonObject);
            int RC = jsonObject.optInt("RC");
            int score = 0;
            if (RC == 1) {
                score = jsonObject.optInt("INTEGRAL");
            }
            // The score is an int here, so callers always get a number, never null.
            callback.onResult(RC, score);
        } catch (Exception e) {
            callback.onResult(-100, 0);
            e.printStackTrace();
        }
    }
}
