/*
 * Takes ORDERID from the response and always reports result code 1. The payload is null when the
 * key is absent.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;

import org.json.JSONObject;

class OrderIdResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    OrderIdResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            String orderId = null;
            if (jsonObject.has("ORDERID")) {
                // getString may throw for an unusable value. A null response throws at has()
                // above. Both cases give -100 and null.
                orderId = jsonObject.getString("ORDERID");
            }
            callback.onResult(1, orderId);
        } catch (Exception e) {
            callback.onResult(-100, null);
            e.printStackTrace();
        }
    }
}
