/*
 * Runs on a worker thread started from BindPhoneDialog. It reads the phone and code fields, asks
 * the server to bind them, and reports the result code both to the dialog's UI handler and to its
 * BindListener.
 */
package com.mivinex.pingke.appwidget.dialog;

import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.log.Logger;

class BindAccountTask implements Runnable{

	final BindPhoneDialog dialog;

	BindAccountTask(BindPhoneDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// 更新手机号码
		String phone = dialog.phoneInput.getText().toString();
		String code = dialog.codeInput.getText().toString();
		try {
			// Result 0 posts message 1 (close dialog) and calls onBindSuccess. 20002 posts 6
			// (restart prompt). 20001 posts 0, which the handler ignores, and calls onBindFailed.
			// Any other code reports nothing.
			int result = HttpManager.getInstance().bindPhone(phone, dialog.activity2, code);
			if (result == 0){
				Logger.log(BindPhoneDialog.TAG, "PersonalActivity$getBoundTask, bound success.");
				dialog.uiUpdateHandler.sendEmptyMessage(1);
				if (dialog.listener != null){
					dialog.listener.onBindSuccess(phone);
				}
			}else if (result == 20002){
				Logger.log(BindPhoneDialog.TAG, "PersonalActivity$getBoundTask, bound twice.");
				dialog.uiUpdateHandler.sendEmptyMessage(6);
			}else if (result == 20001){
				Logger.log(BindPhoneDialog.TAG, "PersonalActivity$getBoundTask, bound fail.");
				dialog.uiUpdateHandler.sendEmptyMessage(0);
				if (dialog.listener != null){
					dialog.listener.onBindFailed();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Listener callbacks run on this worker thread, not on the UI thread.
			if (dialog.listener != null){
				dialog.listener.onBindFailed();
			}
		}
	}
}
