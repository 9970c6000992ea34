/*
 * Stores a fetched notice list in the activity's data store and, if the activity is resumed,
 * refreshes its red dots; a null list changes nothing.
 */
package com.mivinex.pingke.module.home;

import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.model.vo.DetailInfo;

import java.util.List;

class HomeNoticeCallback implements ResultCallback<List<DetailInfo>> {

	final HomeActivity activity;
	
	HomeNoticeCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, List<DetailInfo> result) {
		if (result != null) {
			activity.dataStore.insertAll(result);
			if(activity.resumed)
				activity.updateRedDots();
		}

	}

}
