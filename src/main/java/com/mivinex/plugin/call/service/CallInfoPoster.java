/*
 * Hands one CallInfoData to CallInfoManager.notifyInfoChanged when run; CallShowFetcher posts it
 * to the main looper.
 */
package com.mivinex.plugin.call.service;

import com.mivinex.plugin.call.common.util.CallInfoManager;
import com.mivinex.plugin.call.model.vo.CallInfoData;

class CallInfoPoster implements Runnable {

	private final CallInfoData data;

	CallInfoPoster(CallInfoData data) {
		this.data = data;
	}

	@Override
	public void run() {
		CallInfoManager.getInstance().notifyInfoChanged(data);
	}
}
