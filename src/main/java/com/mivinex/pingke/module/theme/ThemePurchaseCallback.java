/*
 * Pay status listener for a theme. Success sends message 7, which ThemeHandler turns into a toast
 * and a closed progress dialog. An error result still moves on to startDownloadOrApply for the
 * saved position and detail.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.callback.PayStatusListener;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemePurchaseCallback implements PayStatusListener {
		final BaseThemeActivity activity;
		private StyleDetail detail = null;
		private int position;

	    public ThemePurchaseCallback(BaseThemeActivity activity, int position, StyleDetail detail) {
	        this.activity = activity;
	        this.detail = detail;
	        this.position = position;
	    }

	    @Override
	    public void onSuccess() {
	        activity.handler.sendEmptyMessage(7);
	    }

	    @Override
	    public void onError(String result) {
	        activity.startDownloadOrApply(position, detail);
	    }

	}
