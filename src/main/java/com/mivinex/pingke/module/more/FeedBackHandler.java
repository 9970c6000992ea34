/*
 * Turns the submit thread's result codes into UI changes on the handler's looper thread. Code 2
 * opens the sending progress dialog. Code 1 closes it, toasts success and clears the input. Code 0
 * closes it and toasts failure. Other codes are ignored.
 */
package com.mivinex.pingke.module.more;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.DialogManager;

class FeedBackHandler extends Handler {

	final FeedBackActivity activity;
	
	FeedBackHandler(FeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The check guards against a dialog that is null or already closed before the toast.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, activity.getString(R.string.send_failed), 1500).show();
			break;
		case 1:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, activity.getString(R.string.send_success), 1500).show();
			// Only success clears the text, so after a failure the same text stays in place to be
			// sent again.
			activity.contentEdit.setText("");
			break;
		case 2:
			activity.progressDialog = DialogManager.getInstance().showProgressDialog(
					activity, activity.getString(R.string.sending_feedback), false);
			break;
		}
	}
}
