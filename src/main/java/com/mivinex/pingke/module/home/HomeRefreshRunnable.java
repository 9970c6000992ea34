/*
 * Reloads the activity's advertises when run, printing any exception instead of letting it escape
 * to the running thread.
 */
package com.mivinex.pingke.module.home;

class HomeRefreshRunnable implements Runnable{

	final HomeActivity activity;
	
	HomeRefreshRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.loadAdvertises();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
