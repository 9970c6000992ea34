/*
 * Handles the gift list result. It always cancels the loading dialog, then logs and shows a
 * failure toast when the result is null. A non-null list is stored as allGifts, turned into
 * displayedGifts by buildGiftList, wrapped in a new GiftListAdapter and set on the list view.
 */
package com.mivinex.pingke.module.personal;

import android.widget.Toast;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.model.vo.GiftListItem;

import java.util.List;

class GiftListCallback implements ResultCallback<List<GiftListItem>> {
    private final GainGiftListActivity activity;

    GiftListCallback(GainGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, List<GiftListItem> result) {
        // The dialog is cancelled before the null check, so it closes on both the failure path and
        // the success path.
        activity.loadingDialog.cancel();
        if (result == null) {
            Logger.info(GainGiftListActivity.TAG, "gift列表失败");

            Toast.makeText(activity, "加载失败，请检查网络或重试!",
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                Logger.info(GainGiftListActivity.TAG, "data 的长度:" + result.size());
                activity.allGifts = result;
                activity.displayedGifts = activity.buildGiftList(activity.allGifts);
                activity.adapter = new GiftListAdapter(
                        activity, activity, activity.displayedGifts);
                activity.giftListView.setAdapter(activity.adapter);
            } catch (Exception e) {

                // An exception while building or binding the list is only printed, and no failure
                // toast is shown in that case.
                e.printStackTrace();
            }
        }
    }
}
