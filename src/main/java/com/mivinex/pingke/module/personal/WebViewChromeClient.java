/*
 * Replaces the WebView's built-in JavaScript alert with an app dialog titled with the common
 * prompt string.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.R;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivinex.pingke.common.log.Logger;

class WebViewChromeClient extends WebChromeClient {
	final WebViewActivity activity;
	
	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		Logger.debug("WebView", "onJsAlert, url : " + url + ", message : " + message);
		new AlertDialog.Builder(activity)
			.setTitle(activity.getString(R.string.common_dialog_prompt))
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new JsResultConfirmListener(this, result))
			.create()
			.show();
		// Returning true tells the WebView the alert is handled here, so the page waits until
		// JsResultConfirmListener confirms the result.
		return true;
	}
}
