/*
 * A blurred dialog for binding a phone number. It publishes its views into fields of
 * PersonalActivity, so that activity's send-code and submit listeners and the PhoneNumberWatcher
 * all act on the same widgets. Tapping outside the dialog or pressing back cancels it.
 */
package com.mivinex.pingke.module.personal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.BlurDialog;

public class PersonalBindDialog extends BlurDialog {
	final PersonalActivity activity4;

	public PersonalBindDialog(PersonalActivity activity, Activity act) {
		super(act);
		this.activity4 = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_dialog_bind_phone);
		// The activity's codeEdit, sendCodeButton, submitButton and phoneEdit fields are assigned
		// here, so code that reads them depends on this dialog having been created first.
		activity4.codeEdit = (EditText) findViewById(R.id.dialog_bind_phone_code);
		activity4.sendCodeButton = (Button) findViewById(R.id.dialog_bind_phone_get_code);
		// Both buttons start disabled. PhoneNumberWatcher enables the send-code button once an
		// 11-character entry passes its mobile-number check.
		activity4.sendCodeButton.setEnabled(false);
		activity4.sendCodeButton.setOnClickListener(activity4.sendCodeListener);
		activity4.submitButton = (Button) findViewById(R.id.dialog_bind_phone_refresh);
		activity4.submitButton.setOnClickListener(activity4.submitListener);
		activity4.submitButton.setEnabled(false);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		activity4.phoneEdit = (EditText) findViewById(R.id.dialog_bind_phone_number);
		activity4.phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this));
	}
}
