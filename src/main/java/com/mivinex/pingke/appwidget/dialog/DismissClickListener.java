/*
 * Click listener that cancels its ImageTextDialog, then passes the click to the dialog's
 * confirmClickListener when that listener is set.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

	final ImageTextDialog dialog;

	DismissClickListener(ImageTextDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 点击行为后，自动取消窗体，并执行自定义监听器
		dialog.cancel();
		if (dialog.confirmClickListener != null){
			dialog.confirmClickListener.onClick(v);
		}
	}
}
