/*
 * Handles the server reply to buying one image on the detail screen: codes -2 and -5 open the
 * integral dialog, code 1 marks the image bought in the picture database, requeries the pager at
 * its current page and saves the image path locally, and any other code shows a failure toast.
 * Separately from the code, a reply with a positive size updates the charm of the current mid.
 */
package com.mivinex.pingke.module.photo;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.PictureInfoDbHelper;
import com.mivinex.pingke.model.vo.FileTaskInfo;
import com.mivinex.pingke.model.vo.ItemInfo;

class BuyCallback implements ResultCallback<ItemInfo> {
	final PhotoDetailsActivity activity;
	private final FileTaskInfo image;

	BuyCallback(PhotoDetailsActivity photodetailsactivity, FileTaskInfo fileinfo) {
		activity = photodetailsactivity;
		image = fileinfo;
	}

	@Override
	public void onResult(int code, ItemInfo itemInfo) {
		if (code == -2 || code == -5) {
			DialogManager.getInstance().showIntegralDialog(activity);
		} else if (code == 1) {
			PictureInfoDbHelper pictureinfodbhelper = new PictureInfoDbHelper(activity.getApplicationContext());
			pictureinfodbhelper.markBought(image.downloaded);
			activity.requeryPhotos(activity.viewPager.getCurrentItem());
			activity.saveImageLocally(image.path);
		} else {
			activity.showToast(activity.getString(R.string.exchange_fail));
		}
		if (itemInfo != null && itemInfo.size > 0L) {
			(new PersonDbHelper(activity.getApplicationContext())).updateCharm(SettingsStore.getMid(activity.getApplicationContext()), itemInfo.size);
		}
	}
}
