package com.mivinex.plugin.call.module.theme;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the current call screen as an activity, for systems that keep overlay windows under the
 * phone's own call screen.
 */
public class XiaomiCallView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CallShowController.getInstance(getApplicationContext()).bindIncomingView(this);
	}
}
