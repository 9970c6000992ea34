/*
 * Passes a message-list response to JsonParser.parseMessageList and forwards the list with RC.
 * Whether the stored startTime was positive is the parser's first argument. Any exception,
 * including a null response, gives -100 and null.
 */
package com.mivinex.pingke.common.network;

import java.util.List;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.JsonParser;
import com.mivinex.pingke.model.vo.DetailInfo;

import org.json.JSONObject;

class MarkMsgResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;
    private final long startTime;

    MarkMsgResponseListener(long startTime, ResultCallback callback) {
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Logger.debug(ServerApi.TAG, "mark msg response==>" + jsonObject);
            int RC = jsonObject.optInt("RC");
            // startTime is fixed at construction: 0 or less passes false, and any positive value
            // passes true.
            List<DetailInfo> infos = JsonParser.parseMessageList(startTime > 0, jsonObject);
            callback.onResult(RC, infos);
        } catch (Exception e) {
            callback.onResult(-100, null);
            e.printStackTrace();
        }
    }
}
