package com.mivinex.plugin.call.common.download;

/**
 * Refreshes the stored call-show pictures off the caller's thread.
 */
class BatchDownloadTask implements Runnable {

	final PopupManager manager;

	BatchDownloadTask(PopupManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.refreshCallShows();
	}
}
