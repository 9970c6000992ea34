/*
 * Turns the set-picture response into an ItemInfo and passes it with the RC code to the callback;
 * any exception reports -100 with null.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.ItemInfo;

import org.json.JSONObject;

class PicResponseListener implements Response.Listener<JSONObject> {

	private final ResultCallback listener;

	PicResponseListener(ResultCallback callback) {
		listener = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			Logger.info(ServerApi.TAG, "set pic response==>" + response);
			boolean isSuccess = response.optBoolean("SUCCESS");
			if(!isSuccess){
				isSuccess = response.optBoolean("success");
			}
			int retCode = response.optInt("RC");
			long integral = response.optLong("INTEGRAL");
			JSONObject jObject = response.optJSONObject("BIGHEADDATA");
			// size carries INTEGRAL; when BIGHEADDATA is absent, url, name and filePath keep their
			// default values.
			ItemInfo retValue = new ItemInfo();
			retValue.size = integral;
			if(jObject != null){
				// IMGID, IMGURL and IMGHOST are stored in url, name and filePath respectively.
				retValue.url = jObject.optString("IMGID");
				retValue.name = jObject.optString("IMGURL");
				retValue.filePath = jObject.optString("IMGHOST");
			}
			listener.onResult(retCode, retValue);
		}catch (Exception e) {
			listener.onResult(-100,null);
			e.printStackTrace();
		}
	}
}
