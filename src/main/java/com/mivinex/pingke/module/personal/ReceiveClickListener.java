package com.mivinex.pingke.module.personal;

import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.model.vo.StatInfo;

/**
 * Receive button of the login gift page: claims today's gift and, when the server grants it,
 * stores the reward and shows it.
 */
class ReceiveClickListener implements View.OnClickListener, ResultCallback<StatInfo> {
	final ContinueLoginGiftActivity activity;

	ReceiveClickListener(ContinueLoginGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no gift for today, the click does nothing and no request is sent.
		if (activity.todayGift == null) {
			return;
		}
		activity.progressDialog.setMessage("正在领取礼包...");
		activity.progressDialog.show();
		// This object is also the callback, so its onResult receives the server's answer to the
		// claim.
		ServerApi.obtainGift(activity, activity.todayGift.id, ContinueLoginGiftActivity.TAG, this);
	}

	@Override
	public void onResult(int statusCode, StatInfo response) {
		activity.progressDialog.dismiss();
		// Only level 1 counts as granted; a null answer or any other level shows the failure toast
		// and leaves the button enabled, so the user can try again.
		if (response == null || response.level != 1) {
			Logger.info(ContinueLoginGiftActivity.TAG, "连续登陆礼包领取失败");
			Toast.makeText(activity, "领取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Once the reward is stored, receivedFlag, status 2 and the disabled button all mark
		// today's gift as taken, so this page cannot claim it a second time.
		activity.applyReceivedReward(response);
		activity.receivedFlag = true;
		activity.todayGift.status = 2;
		activity.receiveButton.setEnabled(false);
		activity.showReceiveResult();
	}
}
