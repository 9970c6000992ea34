/*
 * Gift list screen: onCreate shows a loading dialog and asks the server for gifts through
 * GiftListCallback, and buildGiftList filters a gift list into displayedGifts. Red-packet gifts
 * (type 1) are cut down to at most one when a status 0 or 1 one exists, while every other gift is
 * kept. A successful login-gift result in onActivityResult sets the first type 0 gift to status 0
 * and posts message 10 to the handler.
 */
package com.mivinex.pingke.module.personal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.ListView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.GiftListItem;
import com.mivinex.pingke.model.vo.Person;

import java.util.ArrayList;
import java.util.List;

public class GainGiftListActivity extends BaseTitleActivity {

	static final String TAG = GainGiftListActivity.class.getSimpleName();

	ListView giftListView;
	/**
	 * allGifts must be set before a login result arrives, since onActivityResult iterates it;
	 * displayedGifts is filled by buildGiftList.
	 */
	List<GiftListItem> allGifts, displayedGifts;
	GiftListAdapter adapter;
	Person person;
	ProgressDialog loadingDialog;
	PersonDbHelper personDbHelper = null;
	Handler handler = new GainGiftListHandler(this);
	ResultReceiver finishReceiver;
	MultiButtonDialog multiButtonDialog;
	int pendingCount;
	private MarkMessageTableHelper giftDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903043);

		setTitleText("领取礼包");
		// The launching intent must carry extras, since getExtras() is used without a null check.
		finishReceiver = (ResultReceiver) getIntent().getExtras().get("finish");
		giftListView = (ListView) findViewById(R.id.giftlist);
		displayedGifts = new ArrayList<GiftListItem>();

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在加载礼包列表...");
		loadingDialog.show();
		giftDao = new MarkMessageTableHelper(getApplicationContext());
		ServerApi.getGiftList(this, TAG, new GiftListCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001 && data != null) {
			boolean result = data.getBooleanExtra(
					"login_gift_result", false);
			if (result) {
				// Only the first type 0 gift is changed, and only one message 10 is sent.
				for (GiftListItem item : allGifts) {
					if (item.type == 0) {
						item.status = 0;
						handler.sendEmptyMessage(10);
						break;
					}
				}
			}
		}
	}

	/**
	 * Appends to the shared displayedGifts list and returns that same list, so a second call adds
	 * the items again.
	 */
	public List<GiftListItem> buildGiftList(List<GiftListItem> orgnGitftList) {
		boolean isBuild = true;
		boolean hasStatus1 = false;
		boolean hasStatus2Gift = false;
		GiftListItem topStatus2Gift = new GiftListItem();
		// Example: red packet status 2, red packet status 1, then a type 0 gift gives [red packet
		// status 1, type 0 gift]; the status 2 one is only held and is never added.
		for (int i = 0; i < orgnGitftList.size(); i++) {

			// 红包礼包只取一项（状态0或1优先，其次状态2），非红包礼包全部加入
			GiftListItem item = orgnGitftList.get(i);
			Logger.debug(TAG, i + "  item==>" + item);
			// Counts status 1 items of any type, not just red packets.
			if (!hasStatus1 && item.status == 1) {
				hasStatus1 = true;
			}

			if (item.type != 1) {
				// 已遇到状态2的红包礼包且尚未加入状态0/1的红包礼包时，先加入该状态2礼包
				if (hasStatus2Gift && isBuild) {
					displayedGifts.add(topStatus2Gift);
				}
				// Without the stored login-gift setting, a type 0 gift is shown with status 2.
				if (item.type == 0
						&& !SettingsStore.isLoginGift(this)) {
					item.status = 2;
				}
				displayedGifts.add(item);
			} else {
				if (isBuild) {
					if (item.status == 0) {
						displayedGifts.add(item);
						isBuild = false;
					} else if (item.status == 1) {
						displayedGifts.add(item);
						isBuild = false;
					} else if (item.status == 2) {
						// A later status 2 red packet replaces the held one, so the last one seen
						// before a non-red gift is the one inserted.
						topStatus2Gift = orgnGitftList.get(i);
						hasStatus2Gift = true;
					}
				}
			}
		}
		// Runs only when no item in the whole list had status 1.
		if (!hasStatus1) {
			giftDao.markType4Read();
		}


		return displayedGifts;
	}

	@Override
	protected void onDestroy() {
		// Cancels the adapter's outstanding requests before the activity is destroyed.
		if (adapter != null)
			adapter.cancelRequests();
		super.onDestroy();
	}
}
