/*
 * Turns an exchange response into an int pair of CHARM and INTEGRAL, logged through Logger.info,
 * and passes it with RC. An exception gives -100 and null.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;

import org.json.JSONObject;

class ExchangeResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    ExchangeResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Logger.info(ServerApi.TAG, "exchange integral response ==>" + jsonObject);
            int RC = jsonObject.optInt("RC");
            int[] res = new int[2];
            // For any RC other than 1, the callback still gets the array, holding {0, 0}.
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
