package com.mivinex.plugin.call;

import android.view.View;

import java.io.File;

/**
 * Installs the theme zip as the call screen, tagged with its file name.
 */
class InstallClickListener implements View.OnClickListener {

	final MainActivity activity;
	private final String zipPath;

	InstallClickListener(MainActivity activity, String zipPath) {
		this.activity = activity;
		this.zipPath = zipPath;
	}

	@Override
	public void onClick(View v) {
		CallThemeManager.getInstance(activity).saveThemeAsync(new File(zipPath).getName(), zipPath);
	}
}
