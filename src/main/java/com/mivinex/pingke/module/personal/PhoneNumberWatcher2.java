/*
 * Checks the phone number as it is typed in the binding dialog and flags the field when the prefix
 * cannot start a mobile number; at 11 valid characters it enables the send-code button.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.R;

import android.text.Editable;
import android.text.TextWatcher;

import com.mivinex.pingke.common.util.DeviceUtils;

class PhoneNumberWatcher2 implements TextWatcher {
	final BindPhoneDialog dialog;
	
	PhoneNumberWatcher2(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// r means "show the error". It stays true only for a bad 1-3 character prefix or an
		// invalid 11-character number, so "12" errors while "13" does not; lengths 0, 4-10 and
		// over 11 are never flagged.
		boolean r = true;
		switch (s.length()) {
		case 1:
			if (s.charAt(0) == '1') {
				r = false;
			}
			break;
		case 2:
			if (s.toString().equals("18") || s.toString().equals("15") || s.toString().equals("13")) {
				r = false;
			}
			break;
		case 3:
			if (DeviceUtils.matchesMobilePrefix(s.toString())) {
				r = false;
			}
			break;
		case 11:
			if (DeviceUtils.isMobileNumber(s.toString())) {
				dialog.activity.sendCodeButton.setEnabled(true);
				r = false;
			}
			break;
		default:
			r = false;
			break;
		}
		if (r) {
			dialog.activity.phoneEdit.setError(dialog.activity.getString(R.string.inputting_phone_error));
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
