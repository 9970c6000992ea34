/*
 * Forwards the end of the update flow as message 1 to the activity's messageHandler.
 */
package com.mivinex.pingke.module.home;

class HomeUpdateCallback implements UpdateCallback {
	
	final HomeActivity activity;
	
	HomeUpdateCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.messageHandler.sendEmptyMessage(1);
		
	}
}
