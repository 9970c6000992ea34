/*
 * Uploads the pending call count for the stored mid and, when the server answers with a total,
 * stores that total locally.
 */
package com.velmemex.ccd;

import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.SettingsStore;

class StyleSyncTask implements Runnable{
	
	final QclxApp owner;
	
	StyleSyncTask(QclxApp owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		long mid = SettingsStore.getMid(owner.baseContext);
		try {
			long serverCallCount = HttpManager.getInstance().upCallCount(mid, SettingsStore.getCallCountIncrement(owner.baseContext));
			// Only a positive total clears the pending count and updates recordStore. Otherwise,
			// or on an exception, the count stays and is sent again with the next sync.
			if (serverCallCount > 0){
				// 同步通话时长
				SettingsStore.setCallCountIncrement(owner.baseContext, 0);
				owner.recordStore.updateCallCount(mid, serverCallCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
