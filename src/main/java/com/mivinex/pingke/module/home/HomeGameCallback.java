/*
 * Reacts to the game list response only by refreshing the activity's red dots. Neither the code
 * nor the list is read, and nothing happens while the activity is not resumed.
 */
package com.mivinex.pingke.module.home;

import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.model.vo.GameListInfo;

import java.util.List;

class HomeGameCallback implements ResultCallback<List<GameListInfo>> {
	
	final HomeActivity activity;
	
	HomeGameCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, List<GameListInfo> result) {

		if(activity.resumed)
			activity.updateRedDots();

	}

}
