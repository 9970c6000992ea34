/*
 * Reports a result for PhotoDetailsActivity. It cancels the activity's progress dialog, then
 * toasts failure when msg.obj is null or empty and success otherwise.
 */
package com.mivinex.pingke.module.photo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SetResultHandler extends Handler {
    final PhotoDetailsActivity activity;

	SetResultHandler(PhotoDetailsActivity photoDetailsActivity) {
		activity = photoDetailsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String path1 = (String) msg.obj;
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		if (TextUtils.isEmpty(path1)) {
			activity.showToast("设置失败");
		} else {
			activity.showToast("设置成功");
		}
	}
}
