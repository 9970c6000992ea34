package com.mivinex.plugin.call.common.download;

/**
 * Puts the end-of-call popup up, or only refreshes its location line.
 */
class PopupShowRunnable implements Runnable {

	final PopupManager manager;
	private final boolean locationOnly;

	PopupShowRunnable(PopupManager manager, boolean locationOnly) {
		this.manager = manager;
		this.locationOnly = locationOnly;
	}

	@Override
	public void run() {
		if (locationOnly) {
			manager.refreshLocation();
		} else {
			manager.addPopup();
		}
	}
}
