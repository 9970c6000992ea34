/*
 * On each click, stops the activity's timer and runs its refreshTask on a new background thread.
 */
package com.mivinex.pingke.module.personal;

import android.view.View;

class PersonalRefreshListener implements View.OnClickListener {
	final PersonalActivity activity;

	PersonalRefreshListener(PersonalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.stopTimer();
		Thread t = new Thread(activity.refreshTask);
		t.start();
	}
}
