/*
 * Carries out row actions for ProbeActivity. It looks up the game by adapter position, reports the
 * action to both statistics agents, and then launches the game or starts its download.
 */
package com.mivinex.pingke.module.probe;

import android.content.Intent;

import com.mivinex.plugin.statistics.MivinexAgent;
import com.mivinex.pingke.model.vo.GameListInfo;

class ProbeListenerImpl implements ProbeListener {

	final ProbeActivity activity;

	ProbeListenerImpl(ProbeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen(int position) {
		try {
			GameListInfo game = (GameListInfo) activity.adapter.getItem(position);
			MivinexAgent.reportFlow(activity, "game_open", game.pack, game.name);
			activity.reportEvent("game_open", game.pack, game.name);
			// Each package is launched at most once until onStop clears the list. The package is
			// recorded even when it has no launch intent, and any exception is only logged.
			if (!activity.launchedPackages.contains(game.pack)) {
				Intent it = activity.getPackageManager().getLaunchIntentForPackage(game.pack);
				if (it != null) {
					activity.startActivity(it);
				}
				activity.launchedPackages.add(game.pack);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownload(int position) {
		GameListInfo game = (GameListInfo) activity.adapter.getItem(position);
		MivinexAgent.reportFlow(activity, "game_download", game.pack, game.name);
		activity.reportEvent("game_download", game.pack, game.name);
		// One download per file URL, so clicking while the URL is in the map does nothing. The
		// task is put in the map right after it starts.
		if (!activity.downloadTasks.containsKey(game.fileUrl)) {
			DownloadTask2 task = new DownloadTask2(activity, position);
			task.start(game.fileUrl);
			activity.downloadTasks.put(game.fileUrl, task);
		}
	}

}
