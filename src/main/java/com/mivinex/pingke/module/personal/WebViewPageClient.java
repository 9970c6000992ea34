/*
 * Drives WebViewActivity's loading indicator and charge-success flag from WebView page events. The
 * indicator is shown only for pages under PathConfig.serverUrl or when the page type is 4 or 6.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.R;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;

class WebViewPageClient extends WebViewClient {
	final WebViewActivity activity;
	
	WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.debug("WebView", "onPageFinished, url : " + url);
		if (url.startsWith(PathConfig.serverUrl) || activity.pageType == 4 
				|| activity.pageType == 6) {
			activity.hideLoading();
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.debug("WebView", "onPageStarted, url : " + url);
		// Hidden on every page start, so one left from a previous load is cleared. It is then
		// shown again only for the same URLs and page types that onPageFinished hides it for.
		activity.hideLoading();
		if (url.startsWith(PathConfig.serverUrl) || activity.pageType == 4 
				|| activity.pageType == 6) {
			activity.showLoading(activity.getString(R.string.loading_progress_message), true);
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.debug("WebView", "onReceivedError, errorCode : " + errorCode 
				+ ", description : " + description
				+ ", failingUrl : " + failingUrl);
	}

	@Override
	@SuppressLint("Override")
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Refuse pages whose certificate cannot be verified
		handler.cancel();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("WebView", "shouldOverrideUrlLoading, url : " + url);
		// For page type 1, any URL containing "success" sets isLoaded; returning the default false
		// lets the WebView load the URL itself.
		if (activity.pageType == 1) {
			if (url.contains("success")) {
				Logger.debug("WebView", "shouldOverrideUrlLoading charge success.");
				activity.isLoaded = true;
			}
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
