/*
 * Builds the phone-binding dialog and stores its views in the owning WebViewActivity's fields, so
 * the activity's listeners and handler work on them; those fields are only set once onCreate runs
 * on first show.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * 绑定手机号的对话框
 *
 */
public class BindPhoneDialog extends Dialog {
	final WebViewActivity activity;
	
	public BindPhoneDialog(WebViewActivity activity, Context context) {
		super(context, R.style.Theme_CommontDialog);
		this.activity = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_tel_dialog);
		activity.codeEdit = (EditText) findViewById(R.id.tel_dialog_code_edit);
		
		activity.sendCodeButton = (Button) findViewById(R.id.tel_dialog_code_bt);
		// Stays disabled until PhoneNumberWatcher2 sees an 11-character number that DeviceUtils
		// accepts.
		activity.sendCodeButton.setEnabled(false);
		activity.sendCodeButton.setOnClickListener(activity.sendCodeListener);
		
		activity.submitButton = (Button) findViewById(R.id.tel_dialog_sure_bt);
		activity.submitButton.setOnClickListener(activity.submitListener);
		activity.submitButton.setEnabled(false);
		
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		activity.phoneEdit = (EditText) findViewById(R.id.bindtel_edit);
		activity.phoneEdit.addTextChangedListener(new PhoneNumberWatcher2(this));
	}
}
