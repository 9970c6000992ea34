/*
 * Reads whether the payment has finished from the INFO object and reports it with code 0; a
 * missing INFO reports 0 with false, and an exception reports -100 with false.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;

import org.json.JSONObject;

class UnipayResultResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback listener;

    UnipayResultResponseListener(ResultCallback callback) {
        listener = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info(ServerApi.TAG, "unipay result response ==>" + response);
        try {
            JSONObject obj = response.optJSONObject("INFO");
            if (obj != null) {
                // FINISH defaults to false when absent, so code 0 alone does not mean the payment
                // completed.
                boolean isFinish =  obj.optBoolean("FINISH");
                listener.onResult(0, isFinish);
            }else {
                listener.onResult(0, false);
            }
        } catch (Exception e) {
            listener.onResult(-100, false);
            e.printStackTrace();
        }
    }

}
