/*
 * Acts on the update dialog's second button according to its label at tap time. 稍后 only ends the
 * flow, while 取消 also sets the cancelled flag that stops the download loop. Both labels send
 * message 4 so the update callback fires, and a forced update also finishes the host activity.
 */
package com.mivinex.pingke.module.home;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

class DialogButtonListener implements View.OnClickListener {
	
	final UpdateManager manager;
	
	private final Button button;

	private final Activity activity;

	DialogButtonListener(UpdateManager manager, Button button, Activity activity) {
		this.manager = manager;
		this.button = button;
		this.activity = activity;
	}

	public void onClick(View view) {
		if (manager.forceUpdate) {
			// A label that matches neither string does nothing in either branch.
			if (button.getText().toString().equals("稍后")) {
				manager.handler.sendEmptyMessage(4);
				manager.progressDialog.dismiss();
				activity.finish();
			}

			if (button.getText().toString().equals("取消")) {
				manager.cancelled = true;
				manager.handler.sendEmptyMessage(4);
				manager.progressDialog.dismiss();
				activity.finish();
			}
		} else {
			if (button.getText().toString().equals("稍后")) {
				manager.handler.sendEmptyMessage(4);
				manager.progressDialog.dismiss();
			}

			if (button.getText().toString().equals("取消")) {
				manager.cancelled = true;
				manager.handler.sendEmptyMessage(4);
				manager.progressDialog.dismiss();
			}
		}
	}
	
}
