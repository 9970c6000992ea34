/*
 * Builds a SoftwareInfo list from the INFO array when RC is 1 and passes it with RC; other codes
 * give null. On an exception the catch sends -100 with whatever list was built so far.
 */
package com.mivinex.pingke.common.network;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.SoftwareInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class SoftwareListResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    SoftwareListResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Declared outside the try so the catch can pass a partial list. If the third element
        // fails, the first two arrive with code -100.
        List<SoftwareInfo> result = null;
        try {
            Logger.debug(ServerApi.TAG, "get software list json ==>" + jsonObject);
            int RC = jsonObject.optInt("RC");
            if (RC == 1) {
                result = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("INFO");
                // getJSONArray throws rather than returning null, so a missing INFO reaches the
                // catch instead of leaving an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    SoftwareInfo info = new SoftwareInfo();
                    info.apkUrl = obj.optString("DOWNURL");
                    info.describe = obj.optString("DESC");
                    info.iconUrl = obj.optString("ICON");
                    info.integral = obj.optInt("INTEGRAL");
                    info.name = obj.optString("NAME");
                    info.taskId = obj.optLong("TASKID");
                    info.packageName = obj.optString("PACKAGENAME");
                    result.add(info);
                }
            }
            callback.onResult(RC, result);
        } catch (Exception e) {
            callback.onResult(-100, result);
            e.printStackTrace();
        }
    }
}
