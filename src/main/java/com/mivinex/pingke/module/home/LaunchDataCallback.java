/*
 * Receives the launch page list from the server. Each entry, in list order, is first inserted into
 * the launch table and then has its image queued for download; a null list is only logged.
 */
package com.mivinex.pingke.module.home;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.model.vo.LaunchInfo;

import java.util.List;

class LaunchDataCallback implements ResultCallback<List<LaunchInfo>> {

	final LaunchDataManager manager;
	
	LaunchDataCallback(LaunchDataManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onResult(int code, List<LaunchInfo> resultList) {
		if (resultList != null) {
			for (int i = 0; i < resultList.size(); i++) {
				LaunchInfo launchInfo = resultList.get(i);
				manager.dbHelper.insertLaunchInfo(launchInfo);
				manager.prefetchImage(launchInfo);
			}
		} else {
			Logger.d(LaunchDataManager.TAG, "launch data is null");
		}
	}

}
