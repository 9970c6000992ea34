/*
 * Each button of IosCallShowView gets one instance holding its code; a click passes that code to
 * the view's onButton.
 */
package com.mivinex.plugin.call.appwidget.view;

import android.view.View;

class CallButtonListener implements View.OnClickListener {

	private final IosCallShowView view;
	private final int code;

	CallButtonListener(IosCallShowView view, int code) {
		this.view = view;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		view.onButton(code);
	}
}
