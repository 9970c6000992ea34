/*
 * Worker thread that uploads the feedback text together with the stored mid and reports back
 * through the activity's handler. It first sends 2 to show progress, then sends 1 or 0 depending
 * on the upload result.
 */
package com.mivinex.pingke.module.more;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.SettingsStore;

class FeedBackSubmitThread extends Thread {

	final FeedBackActivity activity;
	
	FeedBackSubmitThread(FeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Code 2 is sent before the upload so it is queued ahead of the result message, and the
		// handler opens the dialog before it closes it.
		activity.handler.sendEmptyMessage(2);
		
		// The text is read from the view on this worker thread, untrimmed.
		String feader_content = activity.contentEdit.getText().toString();
		long mid = SettingsStore.getMid(activity);
		
		try {
			int result = HttpManager.getInstance().uploadFeedback(feader_content, mid, activity);					
			// Only 0 counts as success. An exception is printed and reported as a failure.
			if (result == 0) {
				Logger.d("FeedBackActivity", activity.getString(R.string.send_success));
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.handler.sendEmptyMessage(0);
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			activity.handler.sendEmptyMessage(0);
		}
		
		// The thread was built with no Runnable target, so Thread.run does nothing here.
		super.run();
	}
}
