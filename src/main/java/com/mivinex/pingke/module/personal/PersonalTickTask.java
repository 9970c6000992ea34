/*
 * A timer task that, on each run, posts message code 3 to the activity's handler, so the work runs
 * on the handler's thread.
 */
package com.mivinex.pingke.module.personal;

import java.util.TimerTask;

class PersonalTickTask extends TimerTask {
	final PersonalActivity activity;

	PersonalTickTask(PersonalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(3);
	}
}
