/*
 * Receives download events from the theme service and turns them into messages on the owning
 * BaseThemeActivity's handler, so screen updates run on the handler's thread. Each message carries
 * the download's rId in arg1, which the handler passes to setItemText as the item index. Start and
 * pending events are only logged. Progress sends 9 and failure sends 14. Success either applies
 * the file at once or, for status 1, sends 11 and applies it a second later by timer.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.service.DownloadListener2;

class DownloadTaskListener implements DownloadListener2 {

        final BaseThemeActivity activity;

        DownloadTaskListener(BaseThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(String rName, int rId) {
            Logger.info(activity.logTag, "BaseGridActivity$IDownloadTaskListener->onStart, url : " + rName
                    + ", rId : " + rId);
        }

        @Override
        public void onPending(String rName, int rId, int progress) {
            Logger.info(activity.logTag, "BaseGridActivity$IDownloadTaskListener->onResume, url : " + rName
                    + ", rId : " + rId + ", progress : " + progress);
        }

        @Override
        public void onFailure(String rName, int rId, String errorMsg) {
            Logger.error(activity.logTag, "BaseGridActivity$IDownloadTaskListener->onError, url : " + rName
                    + ", rId : " + rId + ", error : " + errorMsg);
            Message msg = Message.obtain();
            msg.arg1 = rId;
            msg.what = 14;
            activity.handler.sendMessage(msg);
        }

		@Override
		public void onSuccess(String rName, int rId, String filePath,
				String themeId, int status) {
			Logger.info(
					activity.logTag,
					"BaseGridActivity$IDownloadTaskListener->onCompleted, url : "
							+ rName + ", rId : " + rId + ", themeId : " + themeId + ", dType : " + status);
			// Status 1 shows the success label through message 11 first and delays the apply by
			// 1000 ms; any other status applies on the calling thread.
			if(status==1){
	            Message msg = new Message();
	            msg.what = 11;
	            msg.arg1 = rId;
	            activity.handler.sendMessage(msg);
	            activity.timer.schedule(new DelayedDownloadApplyTask(this, themeId, filePath), 1000L);
			}else{
				activity.applyTheme(themeId, filePath, true);
			}
		}

        @Override
        public void onProgress(String rName, int rId, int progress) {
            Logger.info(activity.logTag, "BaseGridActivity$IDownloadTaskListener->onProgressChanged, url : "
                    + rName + ", rId : " + rId + ", progress : " + progress);
            Message msg = new Message();
            msg.what = 9;
            msg.arg1 = rId;
            // For example, rId 2 with progress 45 makes the handler set item 2's text to "45%".
            msg.arg2 = progress;
            activity.handler.sendMessage(msg);
        }
    }
