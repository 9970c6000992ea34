package com.velmemex.ccd;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of the promotion page inside its own web view. */
class AdWebViewClient extends WebViewClient {
	private final AdActivity activity;

	AdWebViewClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		return true;
	}
}
