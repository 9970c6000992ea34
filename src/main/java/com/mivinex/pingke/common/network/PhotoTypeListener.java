/*
 * Success handler for the image type list request: parses the photo type list and passes it, with
 * RC, to the callback.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.JsonParser;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;

import java.util.List;

import org.json.JSONObject;

class PhotoTypeListener implements Response.Listener<JSONObject> {
	private final ResultCallback callback;

	PhotoTypeListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			Logger.debug(ServerApi.TAG, "pic type response==>" + response);
			// Missing RC reads as 0.
			int rc = response.optInt("RC");
			List<PhotoTypeInfo> infos = JsonParser.parsePhotoTypeList(response);
			callback.onResult(rc, infos);
		} catch (Exception e) {
			// Also reached if the callback itself throws, which then gets called again with -100
			// and null.
			callback.onResult(-100, null);
			e.printStackTrace();
		}
	}
}
