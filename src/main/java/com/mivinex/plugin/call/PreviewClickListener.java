package com.mivinex.plugin.call;

import android.view.View;

/**
 * Previews the installed call screen, with its ring, as the activity's content.
 */
class PreviewClickListener implements View.OnClickListener, ThemeViewCallback {

	final MainActivity activity;

	PreviewClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CallThemeManager.getInstance(activity).previewTheme(null, null, true, this);
	}

	@Override
	public void onViewReady(View view) {
		activity.uiHandler.obtainMessage(0, view).sendToTarget();
	}
}
