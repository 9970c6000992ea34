/*
 * Each run checks the head of installedApps, which must be non-empty, and removes the head of
 * timers; the app itself stays in its list.
 */
package com.mivinex.pingke.service;

import com.mivinex.pingke.model.vo.TaskAppInfo;

import java.util.TimerTask;

class AppInstalledTimerTask extends TimerTask {
	final AppInstalledService service;

	AppInstalledTimerTask(AppInstalledService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.checkTaskApp((TaskAppInfo) service.installedApps.get(0));
		service.timers.remove(0);
	}
}
