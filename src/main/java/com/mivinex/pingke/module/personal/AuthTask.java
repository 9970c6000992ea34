/*
 * Reads the phone number from the activity's phone field and asks HttpManager to send an SMS code
 * to it; a return of 0 is logged as success and any other value as failure.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;

class AuthTask implements Runnable {
	final PersonalActivity activity;

	AuthTask(PersonalActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		String phone = activity.phoneEdit.getText().toString();

		// Exceptions from the request are printed and swallowed, and no handler message is sent,
		// so the activity hears of neither outcome.
		try {
			int ret = HttpManager.getInstance().requestSmsCode(phone);
			if (ret == 0) {
				Logger.log(PersonalActivity.TAG, "PersonalActivity$getAuthTask, success.");
			} else {
				Logger.log(PersonalActivity.TAG, "PersonalActivity$getAuthTask, fail.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
