/*
 * Turns a launch response into a one-item list of LaunchInfo, holding VER, URL, BEGIN and END from
 * INFO, and passes it with RC. Failure gives RC with null. Any exception gives -100 and null.
 */
package com.mivinex.pingke.common.network;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.LaunchInfo;

import org.json.JSONObject;

class LaunchResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    LaunchResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Logger.debug(ServerApi.TAG, "launch response==>" + jsonObject);
            // Either "success" or "SUCCESS" set to true counts as success. The upper-case key is
            // read only if the lower-case one is false or absent.
            boolean success = jsonObject.optBoolean("success");
            if (!success) {
                success = jsonObject.optBoolean("SUCCESS");
            }
            int RC = jsonObject.optInt("RC");
            List<LaunchInfo> result = null;
            if (success) {
                // A missing INFO makes infoObj null, so the reads below throw and the result
                // becomes -100.
                JSONObject infoObj = jsonObject.optJSONObject("INFO");
                result = new ArrayList<>();
                LaunchInfo info = new LaunchInfo();
                info.verId = infoObj.optString("VER");
                info.imgUrl = infoObj.optString("URL");
                info.startTime = infoObj.optString("BEGIN");
                info.endTime = infoObj.optString("END");
                result.add(info);
            }
            callback.onResult(RC, result);
        } catch (Exception e) {
            callback.onResult(-100, null);
            e.printStackTrace();
        }
    }

}
