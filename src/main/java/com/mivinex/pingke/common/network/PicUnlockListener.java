/*
 * Success handler for the unlock request: parses the file task list for its image type, as the
 * next-group handler does, and passes it with RC to the callback.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.JsonParser;
import com.mivinex.pingke.model.vo.FileTaskInfo;

import java.util.List;

import org.json.JSONObject;

class PicUnlockListener implements Response.Listener<JSONObject> {
	private final ResultCallback callback;
	private final long imageTypeId;

	PicUnlockListener(ResultCallback callback, long imageTypeId) {
		this.callback = callback;
		this.imageTypeId = imageTypeId;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			Logger.debug(ServerApi.TAG, "pic type unlock response==>" + response);
			// Missing RC reads as 0.
			int rc = response.optInt("RC");
			List<FileTaskInfo> infos = JsonParser.parseImageList(imageTypeId,
					response);
			callback.onResult(rc, infos);
		} catch (Exception e) {
			// Also reached if the callback itself throws, which then gets called again with -100
			// and null.
			callback.onResult(-100, null);
			e.printStackTrace();
		}
	}
}
