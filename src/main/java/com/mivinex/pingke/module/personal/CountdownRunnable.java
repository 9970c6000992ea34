/*
 * Runs on its own thread and posts message 11 to the gift-list activity's handler four times, once
 * per second (ct 3, 2, 1, 0).
 */
package com.mivinex.pingke.module.personal;

class CountdownRunnable implements Runnable {
	final GiftClaimCallback owner;

	CountdownRunnable(GiftClaimCallback claimCallback) {
		this.owner = claimCallback;
	}

	public void run() {
		for (int ct = 3; ct >= 0; ct--) {
			owner.clickListener.adapter.activity.handler.sendEmptyMessage(11);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
