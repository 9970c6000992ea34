/*
 * Receives the game list fetched for ProbeActivity. A non-empty list is shown through
 * showGameList; otherwise the list view is hidden.
 */
package com.mivinex.pingke.module.probe;

import android.view.View;

import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.model.vo.GameListInfo;

import java.util.List;

class ListLoadCallback implements ResultCallback<List<GameListInfo>>{

	final ProbeActivity activity;

	ListLoadCallback(ProbeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(int code, List<GameListInfo> result) {
		if(result != null&&result.size()>0){
			activity.showGameList(result);
		}
		else{
			activity.listView.setVisibility(View.GONE);
		}
	}

}
