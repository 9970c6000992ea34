/*
 * When the birthday dialog closes, clears the birthday row's selected state and, for a person
 * without a birthday, stores the picked birthdayMillis, saves the person and reports the change.
 */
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
		activity.birthdayLayout.setSelected(false);
		if (null != activity.person) {
			// A stored birthday above 0 returns here, so the bonus is granted once; a picked value
			// of 0 or less changes nothing either.
			if (activity.person.birthday > 0) {
				return;
			}
			if (activity.birthdayMillis > 0) {
				// 设置生日返回60积分
				activity.person.level += 60;
				activity.person.birthday = activity.birthdayMillis;
				activity.savePerson();
				StatisticsAgent.reportPage(activity, "change_birthday");
			}
		}
	}
}
