/*
 * Fills the sign-in screen from the streak reply. The first entry's loginDay becomes signinDays
 * and the tip text, and every entry is appended to the adapter. A null or empty reply shows zero
 * days, and the progress dialog is cancelled in both cases.
 */
package com.mivinex.pingke.module.integral;

import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.model.vo.SigninInfo;

import java.util.List;

class SigninStreakCallback implements ResultCallback<List<SigninInfo>> {

	final SigninActivity activity;
	
	SigninStreakCallback(SigninActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(int errCode, List<SigninInfo> data) {
		if (data != null && data.size() > 0) {
			activity.signinDays = data.get(0).loginDay;
			activity.tipText.setText("你已连续签到："+ (activity.signinDays)+"天");
			for(int i = 0; i < data.size(); i++){
				activity.signinAdapter.addItem(data.get(i));
			}
		}else{
			activity.tipText.setText("你已连续签到：0天");
		}
		activity.progressDialog.cancel();
	}

}
