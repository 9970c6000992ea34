/*
 * Background thread that applies a custom call theme for the current mid from the reply's url,
 * file path and name, the person's sign content and a cached image path found under the pager-size
 * key. On a non-empty result the person's picture URL is set to that cache path and saved. The
 * result, empty or not, is always sent to the activity's handler as message 100.
 */
package com.mivinex.pingke.module.photo;

import android.os.Message;
import android.text.TextUtils;

import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.model.vo.ItemInfo;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.plugin.call.CallThemeManager;

class RequestThread extends Thread {
	final PhotoDetailsActivity activity;
	private final String cacheSuffix;
	private final ItemInfo bean;

	RequestThread(PhotoDetailsActivity photodetailsactivity, String name, ItemInfo iteminfo) {
		super();
		activity = photodetailsactivity;
		cacheSuffix = name;
		bean = iteminfo;
	}

	public void run() {
		long mid = SettingsStore.getMid(activity.getApplicationContext());
		PersonDbHelper personDbHelper = new PersonDbHelper(activity.getApplicationContext());
		// This local Person hides the ItemInfo field, which is therefore reached as this.bean
		// below.
		Person bean = personDbHelper.getPersonByMid(mid);
		// cache key is the pager size followed by the image url
		String name = (new StringBuilder("#W")).append(activity.viewPager.getWidth()).append("#H").append(activity.viewPager.getHeight()).append(cacheSuffix).toString();
		String cachePath = activity.imageCache.getImagePath(name);
		String path = CallThemeManager.getInstance(activity.getApplicationContext()).applyCustomTheme(String.valueOf(mid), this.bean.url, bean.signContent, cachePath, this.bean.filePath, this.bean.name);
		// The theme is enabled whether or not applyCustomTheme returned a path.
		CallThemeManager.getInstance(activity.getApplicationContext()).setEnabled(true);
		if (!TextUtils.isEmpty(path)) {
			bean.pictureUrl = cachePath;
			personDbHelper.updatePerson(bean);
		}
		Message message = new Message();
		message.what = 100;
		message.obj = path;
		// sendMessage hands the result to the handler's looper thread, so the activity handles it
		// there rather than on this thread.
		activity.handler.sendMessage(message);
	}
}
