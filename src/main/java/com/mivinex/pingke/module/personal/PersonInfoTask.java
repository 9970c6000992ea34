/*
 * Refreshes person data from the server through the activity's personInfoStore and, on success,
 * posts message 4 so the handler reloads the person and redraws the screen.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.common.log.Logger;

class PersonInfoTask implements Runnable {
	final PersonalActivity activity;

	PersonInfoTask(PersonalActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		// A run that finds isLoading set returns without fetching, and the finally block clears
		// the flag even when the update throws.
		if (activity.isLoading.get()) {
			Logger.log(PersonalActivity.TAG, "getPersonInfoTask, is fetching person info.");
			return;
		}

		try {
			activity.isLoading.set(true);
			boolean success = activity.personInfoStore.updateFromServer();
			if (success) {
				activity.handler
						.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.isLoading.set(false);
		}
	}
}
