/*
 * Handles the server's photo list for the grid's current type. Codes -2 and -5 open the integral
 * dialog. Otherwise a non-empty list is stored in the picture database, and the grid refreshes.
 * For a paid type whose first item has a non-negative resumeOffset, points are consumed and unlock
 * reported. The first item's failed flag is saved as this type's last-image flag, and the adapter
 * is rebuilt.
 */
package com.mivinex.pingke.module.photo;

import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PictureInfoDbHelper;
import com.mivinex.pingke.model.vo.FileTaskInfo;

import java.util.List;

class PhotoListCallback implements ResultCallback<List<FileTaskInfo>> {
	final PhotoGridActivity activity;

	PhotoListCallback(PhotoGridActivity photogridactivity) {
		activity = photogridactivity;
	}

	@Override
	public void onResult(int code, List<FileTaskInfo> list) {
		if (code != -2 && code != -5) {
			if (list != null && list.size() > 0) {
				PictureInfoDbHelper pictureinfodbhelper;
				pictureinfodbhelper = new PictureInfoDbHelper(activity.getApplicationContext());
				pictureinfodbhelper.insertAll(list);
				activity.refresh();
				long l = list.get(0).resumeOffset;
				if (l >= 0L && !activity.typeInfo.isFree && activity.typeInfo.unlockImgBean > 0) {
					activity.consumePoints(l);
					activity.unlockSuccess(l);
				}
				// Stored per type id, so a later empty or null list for the same type skips the
				// failure toast.
				SettingsStore.setImageIsLast(activity.getApplicationContext(), String.valueOf(activity.typeInfo.id), list.get(0).failed);
				activity.initAdapter();
			} else if (!SettingsStore.isImageIsLast(activity.getApplicationContext(), String.valueOf(activity.typeInfo.id))) {
				Toast.makeText(activity, activity.getString(R.string.exchange_fail), Toast.LENGTH_LONG).show();
			}
		} else {
			DialogManager.getInstance().showIntegralDialog(activity);
		}

	}
}
