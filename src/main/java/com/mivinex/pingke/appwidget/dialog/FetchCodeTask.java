/*
 * Worker-thread task that requests an SMS code for the number in the phone field and only logs the
 * outcome.
 */
package com.mivinex.pingke.appwidget.dialog;

import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.log.Logger;

class FetchCodeTask implements Runnable{

	final BindPhoneDialog dialog;

	FetchCodeTask(BindPhoneDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String phone = dialog.phoneInput.getText().toString();
		try {
			// Neither a nonzero result nor an exception reaches the UI or the listener, and the
			// countdown keeps running either way.
			int result = HttpManager.getInstance().requestSmsCode(phone);
			if (result == 0){
				Logger.log(BindPhoneDialog.TAG, "获取手机绑定验证码-->成功");
			}else{
				Logger.log(BindPhoneDialog.TAG, "获取手机绑定验证码-->失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
