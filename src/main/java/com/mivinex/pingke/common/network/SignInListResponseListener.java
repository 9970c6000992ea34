/*
 * Builds a list of SigninInfo from the INFO array when RC is 1, and passes it with RC. Any other
 * RC gives null. The top-level LOGINDAY value is copied into every entry. Any exception gives -100
 * and null.
 */
package com.mivinex.pingke.common.network;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.SigninInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class SignInListResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    SignInListResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Logger.debug(ServerApi.TAG, "get signin list json ==>" + jsonObject);
            int RC = jsonObject.optInt("RC");
            int loginDay = jsonObject.optInt("LOGINDAY");
            List<SigninInfo> result = null;
            if (RC == 1) {
                result = new ArrayList<>();
                // getJSONArray throws when INFO is missing or not an array, so that case becomes
                // -100.
                JSONArray array = jsonObject.getJSONArray("INFO");
                for (int i = 0; i < array.length(); i++) {
                    // One element that is not an object aborts the whole loop, and no partial list
                    // is delivered.
                    JSONObject obj = array.getJSONObject(i);
                    SigninInfo info = new SigninInfo();
                    info.loginDay = loginDay;
                    info.day = obj.optInt("DAY");
                    info.gold = obj.optInt("GOLD");
                    info.integral = obj.optInt("INTEGRAL");
                    info.isSignin = obj.optBoolean("ISSIGNED");
                    info.themeId = obj.optString("THEMECODE");
                    info.vipDay = obj.optInt("VIPDAY");
                    info.name = obj.optString("GIFTNAME");
                    result.add(info);
                }
            }
            callback.onResult(RC, result);
        } catch (Exception e) {
            callback.onResult(-100, null);
            e.printStackTrace();
        }
    }
}
