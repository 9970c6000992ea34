package com.mivinex.pingke.module.personal;

import android.text.TextUtils;
import android.view.View;

import com.mivinex.pingke.R;
import com.mivinex.plugin.statistics.StatisticsAgent;

class SignFocusListener implements View.OnFocusChangeListener {
	final PersonalActivity activity;

	SignFocusListener(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus loss, a first signature (person.signContent empty) adds 30 integral and is saved; an
		// existing signature is not updated here.
		if (!hasFocus) {
			if (null != activity.person) {
				if (TextUtils.isEmpty(activity.person.signContent)) {
					// 填写个性签名,增加30积分
					if (null != activity.signEdit.getText()) {
						activity.person.level += 30;
						activity.person.signContent = activity.signEdit.getText().toString();
						activity.dataChanged = true;
						activity.savePerson();
						StatisticsAgent.reportPage(activity, "change_sign");
					}
				}
			}
		} else {
			// Gaining focus only swaps the background.
			activity.signEdit.setBackgroundResource(R.drawable.edittext_blue_bg);
		}
	}
}
