/*
 * Parses a notification response through JsonParser.parseNotifications and passes the result with
 * RC. A null response gives -100 and null.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.JsonParser;
import com.mivinex.pingke.model.vo.NotificationList;

import org.json.JSONObject;

class NotifyResponseListener implements Response.Listener<JSONObject> {
    private final ResultCallback callback;

    NotifyResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Logger.debug(ServerApi.TAG, "notify result response ==>" + jsonObject);
        if (jsonObject == null) {
            callback.onResult(-100, null);
        } else {
            // No try block here, so anything thrown by parsing is not turned into a -100 result.
            int RC = jsonObject.optInt("RC");
            NotificationList result = JsonParser.parseNotifications(jsonObject);
            callback.onResult(RC, result);
        }
    }
}
