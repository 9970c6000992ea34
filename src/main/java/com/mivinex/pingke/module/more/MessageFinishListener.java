/*
 * Click listener that closes the ShowMessageActivity it holds; that activity attaches it to its
 * title bar's left icon.
 */
package com.mivinex.pingke.module.more;

import android.view.View;

class MessageFinishListener implements View.OnClickListener {
	
	final ShowMessageActivity activity;
	
	MessageFinishListener(ShowMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
