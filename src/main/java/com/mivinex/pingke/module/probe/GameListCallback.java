/*
 * Handles the server reply for GameListManager.fetchGames. A non-empty list is processed, passed
 * to the manager's current callback and then written to the cache; anything else is passed on as
 * null. The loading flag is cleared afterwards so later fetches are not skipped.
 */
package com.mivinex.pingke.module.probe;

import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.model.vo.GameListInfo;

import java.util.List;

class GameListCallback implements ResultCallback<List<GameListInfo>>{
	
	final GameListManager manager;
	
	GameListCallback(GameListManager manager){
		this.manager = manager;
	}

	@Override
	public void onResult(int code, List<GameListInfo> result) {
		if(result != null&&result.size()>0){
			manager.callback.onResult(code, manager.processGameList(result));
			manager.saveGames(result);
		}
		else{
			manager.callback.onResult(code, null);
		}
		manager.loading = false;
	}
	
}
