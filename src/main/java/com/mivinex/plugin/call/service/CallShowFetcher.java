package com.mivinex.plugin.call.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivinex.plugin.call.common.download.PopupManager;
import com.mivinex.plugin.call.db.CallShowDao;
import com.mivinex.plugin.call.model.vo.CallInfoData;

/**
 * Fetches the call show of the number on screen and, when it brings a picture, gives it to the
 * screen.
 */
class CallShowFetcher implements Runnable {

	final CallService service;
	private final String number;

	CallShowFetcher(CallService service, String number) {
		this.service = service;
		this.number = number;
	}

	@Override
	public void run() {
		PopupManager.getInstance(service).downloadCallShow(number);
		String picture = new CallShowDao(service).getImagePath(number);
		if (!TextUtils.isEmpty(picture)) {
			CallInfoData data = new CallInfoData();
			data.picture = picture;
			data.pictureSource = "1";
			new Handler(Looper.getMainLooper()).post(new CallInfoPoster(data));
		}
	}
}
