/*
 * Runs update messages on the looper it is given, which UpdateManager sets to the main looper.
 * Message 1 refreshes progress, 2 dismisses the dialog and installs the APK, 3 shows an error
 * toast, and 4 only ends the flow. Messages 2, 3 and 4 call the static callback and then clear it,
 * so it fires at most once per setCallback.
 */
package com.mivinex.pingke.module.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.velmemex.ccd.R;

class UpdateHandler extends Handler {
	
	final UpdateManager manager;
	
	UpdateHandler(UpdateManager manager, Looper looper) {
		super(looper);
	    this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: //MSG_DOWN_LOAD_PROGRESS_CHANGED
			if (manager.progressBar != null) {
				manager.progressBar.setProgress(manager.downloadProgress);
			}
			if (manager.progressText != null) {
				manager.progressText.post(new ProgressTextUpdater(this));
			}
			break;
		    
		case 2: //MSG_DOWN_LOAD_COMPLETE
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
			manager.installApk();
			if (UpdateManager.callback != null) {
				UpdateManager.callback.onComplete();
				UpdateManager.callback = null;
			}
			break;
			
		case 3: //MSG_DOWN_LOAD_ERROR
			if (UpdateManager.callback != null) {
				UpdateManager.callback.onComplete();
				UpdateManager.callback = null;
			}
			Toast.makeText(manager.activity, R.string.unzip_fail, Toast.LENGTH_SHORT).show();
			break;
		case 4: //MSG_DOWN_LOAD_CANCEL
			if (UpdateManager.callback != null) {
				UpdateManager.callback.onComplete();
				UpdateManager.callback = null;
			}
			break;
		}
		
	}

}
