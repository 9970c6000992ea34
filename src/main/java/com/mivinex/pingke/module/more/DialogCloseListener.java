/*
 * Holds the settings screen and, on any click, asks it to dismiss its about dialog; the clicked
 * view is ignored.
 */
package com.mivinex.pingke.module.more;

import android.view.View;

/**
 * Close icon of the about dialog.
 */
class DialogCloseListener implements View.OnClickListener {
	final SettingActivity activity;

	DialogCloseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissAboutDialog();
	}
}
