package com.velmemex.ccd;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress on the promotion page's progress bar, hidden once loaded. */
class AdChromeClient extends WebChromeClient {
	private final AdActivity activity;

	AdChromeClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
