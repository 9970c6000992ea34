package com.velmemex.ccd;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Hands a download started on the promotion page to the system, which fetches the file. */
class AdDownloadListener implements DownloadListener {
	private final AdActivity activity;

	AdDownloadListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
