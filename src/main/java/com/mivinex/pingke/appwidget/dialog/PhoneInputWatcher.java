/*
 * Checks the phone field by length as the user types. One character must be '1', and two must be
 * one of four listed prefixes. Three must pass DeviceUtils.matchesMobilePrefix, and at eleven a
 * number that passes DeviceUtils.isMobileNumber enables the send-code button. Other lengths are
 * not checked.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.mivinex.pingke.common.util.DeviceUtils;

class PhoneInputWatcher implements TextWatcher{

	final BindPhoneDialog dialog;

	PhoneInputWatcher(BindPhoneDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean showError = false;
		switch (s.length()) {
			case 1:
				if (s.charAt(0) != '1') {
					showError = true;
				}
				break;
			case 2:
				if (s.toString().equals("18") || s.toString().equals("15")
						|| s.toString().equals("13")
						|| s.toString().equals("14")) {

				} else {
					showError = true;
				}
				break;
			case 3:
				if (!DeviceUtils.matchesMobilePrefix(s.toString())) {
					showError = true;
				}
				break;
			case 11:
				if (DeviceUtils.isMobileNumber(s.toString())) {
					dialog.sendCodeButton.setEnabled(true);
				} else {
					showError = true;
				}
				break;
			default:
				break;
		}
		if (showError) {
			// For example, typing "12" fails the two-character check and sets the field's error
			// text.
			dialog.phoneInput.setError(dialog.activity2.getString(2131165224));
		}
	}
}
