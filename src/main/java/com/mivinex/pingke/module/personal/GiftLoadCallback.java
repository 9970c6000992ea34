package com.mivinex.pingke.module.personal;

import android.widget.Toast;

import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.model.vo.GiftListItem;

import java.util.List;

/**
 * Gift list of the login gift page: keeps the login gifts (type 0) and binds them to the grid.
 */
class GiftLoadCallback implements ResultCallback<List<GiftListItem>> {
	final ContinueLoginGiftActivity activity;

	GiftLoadCallback(ContinueLoginGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, List<GiftListItem> result) {
		// The spinner is dismissed first, so it also goes away when the load fails.
		activity.progressDialog.dismiss();
		// A null result means the load failed; the gift list kept from earlier is left as it was.
		if (result == null) {
			Toast.makeText(activity, "加载失败，请检查网络或重试!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Cleared before refilling so a reload does not add duplicate gifts; giftCount then equals
		// the number of type 0 gifts, for example 7 of 9 items.
		activity.giftItems.clear();
		for (GiftListItem gift : result) {
			if (gift.type == 0) {
				activity.giftItems.add(gift);
			}
		}
		activity.giftCount = activity.giftItems.size();
		activity.bindGiftList(activity.giftItems);
		activity.processGiftList(activity.giftItems);
		activity.setupReceiveButton();
	}
}
