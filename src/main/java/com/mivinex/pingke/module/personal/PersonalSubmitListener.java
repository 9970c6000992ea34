/*
 * Submit-button handler for PersonalActivity. With an empty phone field it only shows a toast;
 * otherwise it starts the activity's timer and runs submitTask on a new thread.
 */
package com.mivinex.pingke.module.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.R;

class PersonalSubmitListener implements View.OnClickListener {
	final PersonalActivity activity;

	PersonalSubmitListener(PersonalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only a zero-length entry is rejected; an entry of spaces passes this check.
		if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
			Toast.makeText(activity, R.string.common_phone_require, Toast.LENGTH_SHORT).show();
		} else {
			activity.startTimer();
			activity.submitButton.setEnabled(true);
			Thread t = new Thread(activity.submitTask);
			t.start();
		}
	}
}
