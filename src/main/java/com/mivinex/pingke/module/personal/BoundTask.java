/*
 * Sends the phone number and SMS code typed in the activity to HttpManager.bindPhone and turns the
 * result into a message on the activity's handler, which updates the screen.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;

class BoundTask implements Runnable {
	final PersonalActivity activity;

	BoundTask(PersonalActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		String phone = activity.phoneEdit.getText().toString();
		String code = activity.codeEdit.getText().toString();

		try {
			int resId = HttpManager.getInstance().bindPhone(phone, activity, code);
			// Result 0 posts message 1, 20002 posts 6 and 20001 posts 0; any other result posts
			// nothing, and a thrown exception posts 5.
			if (resId == 0) {
				Logger.log(PersonalActivity.TAG, "PersonalActivity$getBoundTask, bound success.");
				activity.handler
						.sendEmptyMessage(1);
			} else if (resId == 20002) {
				Logger.log(PersonalActivity.TAG, "PersonalActivity$getBoundTask, bound twice.");
				activity.handler
						.sendEmptyMessage(6);
			} else if (resId == 20001) {
				Logger.log(PersonalActivity.TAG, "PersonalActivity$getBoundTask, bound fail.");
				activity.handler
						.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler
					.sendEmptyMessage(5);
		}
	}
}
