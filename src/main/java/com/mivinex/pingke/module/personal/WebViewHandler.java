/*
 * Applies UI updates for WebViewActivity from posted messages: a failed code request, a successful
 * binding, a wrong code, and countdown ticks for the send-code button.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;

import java.lang.ref.WeakReference;

/**
 * WebViewActivity的Handler
 *
 */
final class WebViewHandler extends Handler {
	/**
	 * A weak reference, so a pending message does not keep a finished activity alive; messages
	 * that arrive after it is collected are dropped.
	 */
	WeakReference<WebViewActivity> activityRef;
	
	public WebViewHandler(WebViewActivity activity) {
		activityRef = new WeakReference<WebViewActivity>(activity);
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		WebViewActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		
		switch (msg.what) {
		
			/**
			 * 获取验证码失败
			 */
			case 0:
				Toast.makeText(activity, R.string.inputting_code_get_error, Toast.LENGTH_SHORT).show();
				break;
				
			/**
			 * 绑定电话成功
			 */
			case 1:
				activity.dismissCodeDialog();
				PersonDbHelper personDbHelper = new PersonDbHelper(activity);
				if (personDbHelper != null) {
					// The bound number is read from the dialog's phone field held by the activity
					// and saved for the member id from SettingsStore.
					String mobile = activity.phoneEdit.getText().toString();
					long mid = SettingsStore.getMid(activity);
					personDbHelper.updateUtel(mobile, mid);
				}
				Toast.makeText(activity, R.string.inputting_tel_success, Toast.LENGTH_SHORT).show();
				break;
				
			case 2:
				Toast.makeText(activity, R.string.inputting_code_error, Toast.LENGTH_SHORT).show();
				break;
				
			case 3:
				// 重新设置按钮文字
				int second = --activity.countdownSeconds;
				// Each tick first decrements countdownSeconds, so starting from 60 the button
				// shows 59; at 0 the countdown is stopped and reset to 60 for the next request.
				activity.sendCodeButton.setText(activity.getString(R.string.inputting_send_code)
						+ "(" + second + ")");

				// 当减到0的时候重置按钮状态
				if (activity.countdownSeconds == 0) {
					activity.stopCountdown();
					activity.countdownSeconds = 60;
					activity.sendCodeButton.setEnabled(true);
				}
				break;
		}
	}
}
