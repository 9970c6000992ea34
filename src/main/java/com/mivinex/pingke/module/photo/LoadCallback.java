/*
 * Handles the server reply for using one image on the detail screen. A null reply only cancels the
 * progress dialog. Otherwise a positive size updates the current mid's charm, and code 1 marks the
 * image used, then either hands the reply and image URL to saveImageAsync or, when the reply URL
 * is empty, cancels the progress dialog.
 */
package com.mivinex.pingke.module.photo;

import android.text.TextUtils;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.PictureInfoDbHelper;
import com.mivinex.pingke.model.vo.ItemInfo;

class LoadCallback implements ResultCallback<ItemInfo> {
	final PhotoDetailsActivity activity;
	private final long imgId;
	private final String imgUrl;

	LoadCallback(PhotoDetailsActivity photodetailsactivity, long id, String url) {
		activity = photodetailsactivity;
		imgId = id;
		imgUrl = url;
	}

	@Override
	public void onResult(int code, ItemInfo itemInfo) {
		if (itemInfo == null) {
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			return;
		}
		if (itemInfo.size > 0L) {
			(new PersonDbHelper(activity.getApplicationContext())).updateCharm(SettingsStore.getMid(activity.getApplicationContext()), itemInfo.size);
		}
		if (code == 1) {
			PictureInfoDbHelper pictureinfodbhelper;
			pictureinfodbhelper = new PictureInfoDbHelper(activity.getApplicationContext());
			pictureinfodbhelper.markUsed(imgId);
			if (!TextUtils.isEmpty(itemInfo.url)) {
				activity.saveImageAsync(itemInfo, imgUrl);
			} else if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
		} else {
			// Any code other than 1 shows the failure toast, and the progress dialog is not
			// cancelled on this path.
			activity.showToast(activity.getString(R.string.exchange_fail));
		}
	}
}
