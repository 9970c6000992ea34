/*
 * Turns a gift-claim response into a StatInfo for the callback, keyed by the server's RC. A null
 * response, or any exception, gives -100 and null. A response with SUCCESS false still delivers a
 * StatInfo.
 */
package com.mivinex.pingke.common.network;

import android.util.Log;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.StatInfo;

import org.json.JSONObject;

class GainGiftResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    GainGiftResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Logger.debug(ServerApi.TAG, "respose of gaingift response==> " + jsonObject);
        if (jsonObject == null) {
            Logger.debug(ServerApi.TAG, "respose of gaingift is null ");
            callback.onResult(-100, null);
        } else {
            try {
                int RC = jsonObject.optInt("RC");
                boolean ret = jsonObject.optBoolean("SUCCESS");
                // StatInfo fields are reused here: level holds RC, width GOLD, height CHARM and
                // duration the VIP value.
                StatInfo result = new StatInfo();
                if (ret) {
                    Logger.debug(ServerApi.TAG, "response of gaingift is success and RC is: " + RC);
                    // If INFO is missing, info is null and the read below throws. The catch then
                    // reports -100 instead of success.
                    JSONObject info = jsonObject.optJSONObject("INFO");
                    result.level = RC;
                    result.width = info.optInt("GOLD");
                    result.height = info.optInt("CHARM");
                    result.duration = info.optLong("VIP");
                    callback.onResult(RC, result);
                    Log.i(ServerApi.TAG, "领取礼包后   GOLD: " + result.width + "showbean: " + result.height + "vip_remain:" + result.duration + "\n");
                } else {
                    // On failure only level is set, so the other StatInfo fields keep their
                    // defaults.
                    Logger.debug(ServerApi.TAG, "response of gainGift is not success and RC is: " + RC);
                    result.level = RC;
                    callback.onResult(RC, result);
                }
            } catch (Exception e) {
                callback.onResult(-100, null);
                e.printStackTrace();
            }
        }
    }

}
