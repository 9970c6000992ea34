/*
 * Handles the server's answer to a gift claim started by GiftClickListener. Level 1 marks the gift
 * claimed, copies the new gold, uCharisma and VIP expiry into the stored person and settings, and
 * shows a reward dialog with a countdown. Level 3 offers recharge or phone binding, depending on
 * the gift type, and other levels are only logged. It shares the activity's gift list, person,
 * database helper and single multiButtonDialog.
 */
package com.mivinex.pingke.module.personal;

import android.widget.Toast;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.model.vo.GiftListItem;
import com.mivinex.pingke.model.vo.StatInfo;

class GiftClaimCallback implements ResultCallback<StatInfo> {
	final GiftClickListener clickListener;
	private final GiftListItem gift;
	
	GiftClaimCallback(GiftClickListener clickListener, GiftListItem gift) {
		this.clickListener = clickListener;
		this.gift = gift;
	}
	
	@Override
	public void onResult(int statusCode, StatInfo response) {
		// Cancelled first so the progress spinner shown by GiftClickListener closes on every
		// outcome, including failure.
		clickListener.adapter.progressDialog.cancel();
		
		// A null response is treated as a network failure; any open multiButtonDialog is left as
		// it is.
		if (response == null) {
			Toast.makeText(clickListener.adapter.context, "领取失败，网络错误", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Closes the previous dialog because the activity holds only one multiButtonDialog and the
		// branches below replace it.
		if (clickListener.adapter.activity.multiButtonDialog != null) {
			clickListener.adapter.activity.multiButtonDialog.cancel();
		}
		
		if (response.level == 1) { // 礼包可以领取
			GiftListItem itemInfo;
			// Only the first entry with a matching id is set to status 2, the value getView shows
			// as the disabled 已领取 button; message 10 is posted only when a match is found.
			for (int ct = 0; ct < clickListener.adapter.activity.allGifts.size(); ct++) {
				itemInfo = clickListener.adapter.activity.allGifts.get(ct);
				
				if (gift.id == itemInfo.id) {
					itemInfo.status = 2;
					Logger.info(GainGiftListActivity.TAG, "找到并更新数据源：" + itemInfo.toString());
					clickListener.adapter.activity.handler.sendEmptyMessage(10);
					break;
				}
			}
				
			clickListener.adapter.activity.personDbHelper = new PersonDbHelper(clickListener.adapter.context);
			// The person row is reloaded by the member id from SettingsStore before being
			// overwritten, so fields the response does not carry keep their stored values.
			clickListener.adapter.activity.person = clickListener.adapter.activity.personDbHelper.getPersonByMid(SettingsStore.getMid(clickListener.adapter.activity.getApplicationContext()));
			Logger.info(GainGiftListActivity.TAG,"礼包领取前数据:"+clickListener.adapter.activity.person.toString());
			// The response's width, height and duration fields replace, not add to, the stored
			// gold, uCharisma and VIP expiry.
			clickListener.adapter.activity.person.goldCoin = response.width;
			clickListener.adapter.activity.person.uCharisma = response.height;
			clickListener.adapter.activity.person.vipExp = response.duration;
			clickListener.adapter.activity.personDbHelper.updatePerson(clickListener.adapter.activity.person);
			Logger.info(GainGiftListActivity.TAG,"礼包领取成功，更新数据 金币："+clickListener.adapter.activity.person.goldCoin+"彩豆："+clickListener.adapter.activity.person.uCharisma +"VIP:"+clickListener.adapter.activity.person.vipExp);
			SettingsStore.setVipExpDay(QclxApp.getAppContext(), clickListener.adapter.activity.person.vipExp);
			// vipExp is compared with currentTimeMillis, so it is an epoch time in milliseconds; a
			// value equal to the current time still counts as VIP.
			if (System.currentTimeMillis() > clickListener.adapter.activity.person.vipExp) {
				SettingsStore.setVip(clickListener.adapter.activity.getApplicationContext(), false);
			} else {
				SettingsStore.setVip(clickListener.adapter.activity.getApplicationContext(), true);
			}

			clickListener.adapter.activity.multiButtonDialog = new MultiButtonDialog(clickListener.adapter.context);
			clickListener.adapter.activity.multiButtonDialog.show();
			clickListener.adapter.activity.multiButtonDialog.setIconSelected(true);
			clickListener.adapter.activity.multiButtonDialog.setTitleText(gift.name
					+ "奖励：");

			// Each positive amount is appended with a trailing space, e.g. gold 100 and vip 7 give
			// "100金币 7天VIP "; with no positive amount the subtitle is empty.
			String rewardStr = "";
			
			if (gift.gold > 0) {
				rewardStr += gift.gold + "金币 ";
			}

			if (gift.showbean > 0) {
				rewardStr += gift.showbean + "秀豆 ";
			}
			
			if (gift.vip > 0) {
				rewardStr += gift.vip + "天VIP ";
			}

			clickListener.adapter.activity.multiButtonDialog.setSubtitle(rewardStr);
			clickListener.adapter.activity.pendingCount = 3;
			new Thread(new CountdownRunnable(this)).start();
			clickListener.adapter.activity.multiButtonDialog
					.setPrimaryClickListener(new CancelClickListener(this));
		} else if (response.level == 2) {	//渠道未开
			Logger.info(GainGiftListActivity.TAG,"礼包不可用，渠道未开");
		} else if (response.level == 3) {	//未满足领取条件，level=3
			if (gift.type == 3 || gift.type == 1) {	//充值类
				clickListener.adapter.activity.multiButtonDialog = new MultiButtonDialog(clickListener.adapter.context);
				clickListener.adapter.activity.multiButtonDialog.show();
				clickListener.adapter.activity.multiButtonDialog.setIconSelected(false);
				clickListener.adapter.activity.multiButtonDialog.setTitleText("未满足领取条件");
				clickListener.adapter.activity.multiButtonDialog.setSubtitle("是否充值获取礼包?");
				clickListener.adapter.activity.multiButtonDialog.setPrimaryText("获取礼包");
				clickListener.adapter.activity.multiButtonDialog.setPrimaryClickListener(new ConfirmClickListener(this));
			}
			if (gift.type == 4) {	//绑定手机类
				clickListener.adapter.showPromptDialog(clickListener.adapter.context);
			}
		} else if (response.level == 4) {	//礼包已领取，不可重复领取level=4
			Logger.info(GainGiftListActivity.TAG,"礼包已领取，不可重复领取");
		} else if (response.level == -1) {//会员id不存在
			Logger.info(GainGiftListActivity.TAG,"会员id不存在");
		} else if (response.level == -2) {//礼包不存在
			Logger.info(GainGiftListActivity.TAG,"礼包不存在");
		} else { 
			Logger.info(GainGiftListActivity.TAG,"礼包领取出现其它错误");
		}
		
	}
}
