package com.mivinex.plugin.call.common.download.request;

import com.mivinex.plugin.call.common.ServerUrls;
import com.mivinex.plugin.call.model.vo.RequestParams;
import com.mivinex.plugin.call.model.vo.ShowListResult;

/**
 * POSTs the params to ServerUrls.callshowUrl; the answer is {"items":[call-show records]}.
 */
public class ShowInfoRequest {

	/**
	 * @return the records, or null when the request or the answer fails
	 */
	public ShowListResult request(RequestParams params) {
		return HostClient.postForShows(ServerUrls.callshowUrl, params);
	}
}
