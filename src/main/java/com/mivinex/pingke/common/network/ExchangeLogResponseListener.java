/*
 * Turns an exchange response into an int pair of CHARM and INTEGRAL, logged at error level, and
 * passes it with the server's RC. Any exception, such as a null response, gives -100 and null.
 */
package com.mivinex.pingke.common.network;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class ExchangeLogResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    ExchangeLogResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Log.e(ServerApi.TAG, "exchange integral response ==>" + jsonObject);
            int RC = jsonObject.optInt("RC");
            // The pair stays {0, 0} unless RC is 1, so callers get a non-null array for every
            // parsed reply.
            int[] res = new int[2];
            if (RC == 1) {
                int charm = jsonObject.optInt("CHARM");
                int integral = jsonObject.optInt("INTEGRAL");
                res[0] = charm;
                res[1] = integral;
            }
            callback.onResult(RC, res);
        } catch (Exception e) {
            callback.onResult(-100, null);
            e.printStackTrace();
        }
    }
}
