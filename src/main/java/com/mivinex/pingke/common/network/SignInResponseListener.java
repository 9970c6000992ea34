/*
 * Turns a sign-in response into a SigninInfo and reports the SIGNRESULT value as the result code.
 * The RC field is read but not used. Any exception gives -100 and null.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.SigninInfo;

import org.json.JSONObject;

class SignInResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    SignInResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Logger.debug(ServerApi.TAG, "get signin list json ==>" + jsonObject);
            jsonObject.optInt("RC");
            SigninInfo info = new SigninInfo();
            int signResult = jsonObject.optInt("SIGNRESULT");
            // Both 1 and -1 count as signed in. Any other value, such as 0, leaves isSignin false.
            info.isSignin = signResult == -1 || signResult == 1;
            info.gold = jsonObject.optInt("GOLD");
            info.integral = jsonObject.optInt("INTEGRAL");
            info.themeId = jsonObject.optString("THEMECODE");
            // VIPEXPDAY is read as a long, unlike the int VIPDAY used in the sign-in list.
            info.vipDay = jsonObject.optLong("VIPEXPDAY");
            // the sign-in result, mapped to 200/201, is reported as the result code
            if (signResult == 1) {
                signResult = 200;
            } else if (signResult == -1) {
                signResult = 201;
            }
            // A SIGNRESULT of 0 is passed through unchanged as code 0.
            callback.onResult(signResult, info);
        } catch (Exception e) {
            callback.onResult(-100, null);
            e.printStackTrace();
        }
    }
}
