/*
 * Extracts the order id from the order response and passes it with the RC code to the callback;
 * any exception reports -100 with null.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;

import org.json.JSONObject;

class UnipayOrderResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback listener;

    UnipayOrderResponseListener(ResultCallback callback) {
        listener = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info(ServerApi.TAG, "unipay orderid response json==>" + response);
        try {
            boolean isSuccess = response.optBoolean("SUCCESS");
            if(!isSuccess){
                isSuccess = response.optBoolean("success");
            }
            int retCode = response.optInt("RC");
            // The order id stays null unless SUCCESS or success is true, so an RC can arrive with
            // no id; optString yields an empty string when ORDERID is absent.
            String orderId = null;
            if(isSuccess){
                orderId =  response.optString("ORDERID");
            }
            listener.onResult(retCode, orderId);
        } catch (Exception e) {
            listener.onResult(-100, null);
            e.printStackTrace();
        }
    }
}
