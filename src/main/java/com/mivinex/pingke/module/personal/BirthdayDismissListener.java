package com.mivinex.pingke.module.personal;

import android.content.DialogInterface;

import com.mivinex.plugin.statistics.StatisticsAgent;

class BirthdayDismissListener implements DialogInterface.OnDismissListener {
	final PersonalActivity activity;

	BirthdayDismissListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.birthdayView.setSelected(false);
		if (null != activity.person) {
			// Only a first birthday earns points: 60 integral when none was stored and a positive
			// one was picked.
			if (activity.person.birthday > 0) {
				return;
			}
			if (activity.birthday > 0) {
				// 设置生日返回60积分
				activity.person.integral += 60;
				activity.person.birthday = activity.birthday;
				activity.savePerson();
				StatisticsAgent.reportPage(activity, "change_birthday");
			}
		}
	}
}
