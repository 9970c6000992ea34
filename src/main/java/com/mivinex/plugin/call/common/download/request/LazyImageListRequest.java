package com.mivinex.plugin.call.common.download.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.plugin.call.common.ServerUrls;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.model.vo.LazyImageItem;

import java.util.List;

/**
 * GETs the chosen lazy suit's pictures from ServerUrls.suitImgJsonUrl (query lazyId, the suit chosen
 * by selectTheme): {"items":[{id, imgUrl, name, extra}]}.
 */
public class LazyImageListRequest {

	private final Context context;

	public LazyImageListRequest(Context context) {
		this.context = context;
	}

	/**
	 * @return the pictures, or null when the request or the answer fails
	 */
	public List<LazyImageItem> request(Object params) {
		String body = HostClient.get(ServerUrls.suitImgJsonUrl + "?lazyId="
				+ AppPrefs.getInstance(context).getLazyImgId());
		if (body == null) {
			return null;
		}
		try {
			JSONObject json = JSON.parseObject(body);
			return JSON.parseArray(json.getString("items"), LazyImageItem.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
