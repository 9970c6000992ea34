/*
 * Handles the sign-in reward reply. On code 200 it marks today's cell, updates the streak tip, and
 * shows a summary of that cell's rewards; on 201 it reports that today's reward was already taken.
 * Whenever the reply says signed in, it also copies the vip expiry, gold and integral into the
 * stored person and marks the matching theme as bought.
 */
package com.mivinex.pingke.module.integral;

import android.text.TextUtils;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.SigninInfo;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.plugin.call.common.log.Logger;

class SigninRewardCallback implements ResultCallback<SigninInfo>{

	final SigninActivity activity;
	
	SigninRewardCallback(SigninActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(int errCode, SigninInfo data) {
		Logger.debug(activity.className, "data==>" + data);
		if(errCode == 200){
			// signinDays serves as the zero-based index of today's cell. For example, after 3
			// signed days, cell 3 is marked and the tip reads 4 days.
			activity.signinAdapter.markRewarded(activity.signinDays);
			
			SigninInfo info = (SigninInfo)activity.signinAdapter.getItem(activity.signinDays);
			StringBuilder sb = new StringBuilder();
			if(info.integral > 0){
				sb.append(info.integral).append("积分");
			}
			if(info.gold > 0){
				sb.append("+").append(info.gold).append("金币");
			}
			if(info.vipDay > 0){
				sb.append("+").append(info.vipDay).append("天vip");
			}
			if(!TextUtils.isEmpty(info.themeName)){
				sb.append("+").append(info.themeName).append("主题");
			}
			
			activity.tipText.setText("你已连续签到：" + (activity.signinDays + 1) + "天");
			activity.showResultDialog("签到奖励领取成功！\n获得" + sb.toString());
		} else if (errCode == 201) {
			activity.showResultDialog("你已经领取过今天的签到奖励哦");
		}
		
		// Runs whatever the errCode is, including 201.
		if(data != null && data.isSignin){
			PersonDbHelper personHelper = new PersonDbHelper(QclxApp.getAppContext());
			Person person = personHelper.getPersonByMid(SettingsStore.getMid(activity.getApplication()));
			StyleDetailDbHelper styleHelper = new StyleDetailDbHelper(QclxApp.getAppContext());
			if(person != null){
				// vipDay is stored as the expiry and compared with the current time in
				// milliseconds, so here it is treated as a timestamp. This block only ever sets
				// isVip to true.
				person.vipExp = data.vipDay;
				if(data.vipDay > System.currentTimeMillis()){
					person.isVip = true;
				}
				person.goldCoin = data.gold;
				// level takes the integral value from the reply.
				person.level = data.integral;
				personHelper.updatePerson(person);
				
			}
			StyleDetail style = styleHelper.findByServerId(data.themeId);
			if(style != null){
				style.buyTime = System.currentTimeMillis();
				// Only status 0 or 4 is promoted to 1. Any other status is kept, but the buy time
				// is still updated.
				if(style.status == 0 || style.status == 4){
					style.status = 1;
				}
				styleHelper.save(style);
			}
		}
	}

}
