/*
 * The zip path serves only the log line; the click calls ThemeStore.clearThemes no matter which
 * zip was passed.
 */
package com.mivinex.plugin.call;

import android.view.View;

import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.module.theme.ThemeStore;

/**
 * Removes the installed themes, so calls show the built-in screen again.
 */
class UninstallClickListener implements View.OnClickListener {

	final MainActivity activity;
	private final String zipPath;

	UninstallClickListener(MainActivity activity, String zipPath) {
		this.activity = activity;
		this.zipPath = zipPath;
	}

	@Override
	public void onClick(View v) {
		// The result is only logged, so a failed clear is not shown to the user.
		boolean cleared = ThemeStore.getInstance(activity).clearThemes();
		Logger.log(activity.tag, "uninstall " + zipPath + "==>" + cleared);
	}
}
