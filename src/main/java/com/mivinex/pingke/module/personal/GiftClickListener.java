/*
 * Click handler for one gift-list row. Login gifts (type 0) open ContinueLoginGiftActivity for
 * request code 1001; any other type shows the adapter's progress dialog and asks the server to
 * claim the gift, and GiftClaimCallback closes that dialog.
 */
package com.mivinex.pingke.module.personal;

import android.content.Intent;
import android.view.View;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.model.vo.GiftListItem;
import com.mivinex.plugin.statistics.MivinexAgent;

class GiftClickListener implements View.OnClickListener {
	final GiftListAdapter adapter;
	private final int position;
	
	GiftClickListener(GiftListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The item is read at click time, using the position captured when the row was bound.
		GiftListItem itemData = adapter.items.get(position);
		if (itemData.type == 0) {	// 登录礼包：打开连续登陆礼包页
			Intent intent = new Intent(adapter.context, ContinueLoginGiftActivity.class);
			intent.putExtra("mark", 2);
			intent.putExtra("giftlist2ctlogin", itemData.login_day);
			adapter.context.startActivityForResult(intent, 1001);
			return;
		}
		Logger.info(GainGiftListActivity.TAG, "点击的id为" +itemData.toString());
		MivinexAgent.reportFlow(adapter.context, "btn_gain_gift", String.valueOf(itemData.id), null);
		adapter.progressDialog.show();
		ServerApi.obtainGift(adapter.context, itemData.id, (Object) GainGiftListActivity.TAG, new GiftClaimCallback(this, itemData));
	}
}
