/*
 * A process-wide singleton that supplies the game list from a serialized cache file and from the
 * server. fetchGames sends the version of the first cached entry and ignores calls while a request
 * is in flight, but each call still replaces the callback that the reply goes to. Every list,
 * cached or fetched, passes through processGameList. That method flags installed packages and
 * inserts a mark-message record when the version of the cached first entry differs from the given
 * list's.
 */
package com.mivinex.pingke.module.probe;

import android.content.Context;

import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.model.vo.DetailInfo;
import com.mivinex.pingke.model.vo.GameListInfo;

import java.util.List;

public class GameListManager {

	private Context context;
	/**
	 * Created with the first caller's context and kept for the life of the process. Contexts
	 * passed in later calls are ignored.
	 */
	private static GameListManager instance;
	ResultCallback<List<GameListInfo>> callback;
	/**
	 * Set by fetchGames and cleared only by GameListCallback, so while a reply is pending every
	 * later fetch is skipped.
	 */
	boolean loading = false;
	
	private GameListManager(Context context){
		this.context = context;
	}
	
	public static GameListManager getInstance(Context context){
		if(instance == null){
			instance = new GameListManager(context);
		}
		return instance;
	}
	
	final List<GameListInfo> processGameList(List<GameListInfo> games){
		if (games != null && games.size() > 0) {
			for (int i = 0; i < games.size(); i++) {
				GameListInfo game = games.get(i);
				if (DeviceUtils.isAppInstalled(context, game.pack)) {
					games.get(i).isInstall = true;
				}
			}
			
			if (games != null && games.size() > 0) {
				@SuppressWarnings("unchecked")
				List<GameListInfo> cachedGames = (List<GameListInfo>) FileUtils.readObjectFromFile(FileUtils.getFileCacheDir() + "gamelist.dat");
				if (cachedGames != null && cachedGames.size() > 0) {
					// When called from loadCachedGames, both lists come from the same file and
					// normally share a version. In practice this insert follows a fetched list
					// whose first version is new.
					if (!cachedGames.get(0).isHide && (cachedGames.get(0).version != games.get(0).version)) {
						MarkMessageTableHelper markTableHelper = new MarkMessageTableHelper(context);
			            DetailInfo markInfo = new DetailInfo();
			            markInfo.endTime = 0;
			            markInfo.installed = true;
			            markInfo.startTime = 0;
			            markInfo.updateTime = markInfo.hashCode();
			            markInfo.size = System.currentTimeMillis();
			            markInfo.type = 5;
			            markTableHelper.insert(markInfo);
					}
				}
			}
		}else {
			games = null;
		}
		return games;
	}

	public List<GameListInfo> loadCachedGames(){
		@SuppressWarnings("unchecked")
		List<GameListInfo> cachedGames = (List<GameListInfo>) FileUtils.readObjectFromFile(FileUtils.getFileCacheDir() + "gamelist.dat");
		return processGameList(cachedGames);
	}
	
	public void fetchGames(Object tag, ResultCallback<List<GameListInfo>> callback){
		this.callback = callback;
		if(!loading){
			loading = true;
			List<GameListInfo> cachedGames = loadCachedGames();
			long version = 0;
			if(cachedGames != null && cachedGames.size() > 0) {
				version = cachedGames.get(0).version;
				// A negative cached version is clamped to 0, which is also the value sent when
				// there is no cache.
				if (version < 0) {
					version = 0;
				}
			}
			ServerApi.getGameList(tag, version, new GameListCallback(this));
		}
	}
	
	public void saveGames(List<GameListInfo> games){
		FileUtils.writeObjectToFile(FileUtils.getFileCacheDir(), "gamelist.dat", games);
	}

}
