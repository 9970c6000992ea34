/*
 * Checks the phone field as the user types and flags an error early when the prefix does not fit.
 * It enables the send-code button once a full 11-character number validates.
 */
package com.mivinex.pingke.module.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.DeviceUtils;

class PhoneNumberWatcher implements TextWatcher {
	final PersonalBindDialog dialog;

	PhoneNumberWatcher(PersonalBindDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean invalid = false;
		// Only lengths 1, 2, 3 and 11 are examined. For example "19" sets an error at length 2,
		// while lengths 4 to 10 are never checked.
		switch (s.length()) {
		case 1:
			if (s.charAt(0) != '1') {
				invalid = true;
			}
			break;

		case 2:
			if (!s.toString().equals("18")
					&& !s.toString().equals("15")
					&& !s.toString().equals("13") 
					&& !s.toString().equals("14")) {
				invalid = true;
			}
			break;

		case 3:
			invalid = !DeviceUtils.matchesMobilePrefix(s.toString());
			break;

		case 11:
			boolean ok = DeviceUtils.isMobileNumber(s.toString());
			if (!ok) {
				invalid = true;
			} else {
				dialog.activity4.sendCodeButton.setEnabled(true); // 启用验证码
			}
			break;
		}

		// This watcher sets the error text but never clears it.
		if (invalid) {
			dialog.activity4.phoneEdit.setError(dialog.activity4.getString(R.string.common_phone_invalid));
		}
	}
}
