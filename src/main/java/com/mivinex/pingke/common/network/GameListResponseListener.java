/*
 * Parses the game-list response into GameListInfo items and passes the RC code and the list to the
 * callback; a JSON error reports -100 with null instead.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.GameListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameListResponseListener implements Response.Listener<JSONObject> {

	private final ResultCallback listener;

	GameListResponseListener(ResultCallback callback) {
		listener = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info(ServerApi.TAG, "game response==>" + response);
		try {
			int rc = response.optInt("RC");
			// TMS is copied into every item's version, so all items from one response share the
			// same value.
			int timeStamp = response.optInt("TMS");
			// getJSONArray throws when INFO is missing or is not an array, which jumps to the
			// catch and reports -100.
			JSONArray infoArray = response.getJSONArray("INFO");
			List<GameListInfo> list = null;
			if(infoArray != null){
				list = new ArrayList<GameListInfo>();
				for(int i = 0 ; i < infoArray.length(); i++){
					JSONObject infoObj = infoArray.getJSONObject(i);
					GameListInfo item = new GameListInfo();
					item.icon = infoObj.optString("ICON");
					item.name = infoObj.optString("NAME");
					item.describe = infoObj.optString("DESC");
					item.tag = infoObj.optInt("TAG");
					item.pack = infoObj.optString("PACKAGE");
					item.fileUrl = infoObj.optString("URL");
					item.version = timeStamp;
					list.add(item);
				}
			}
			// An empty INFO array still reports RC with an empty, non-null list.
			listener.onResult(rc, list);
		} catch (JSONException e) {
			listener.onResult(-100,null);
			e.printStackTrace();
		}
	}

}
