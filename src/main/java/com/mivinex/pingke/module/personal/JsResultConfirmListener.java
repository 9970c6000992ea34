/*
 * OK-button handler for a page's JavaScript alert: it closes the dialog and then confirms the
 * JsResult, so the page's alert call returns.
 */
package com.mivinex.pingke.module.personal;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsResultConfirmListener implements DialogInterface.OnClickListener {
	final WebViewChromeClient client;
	private final JsResult result;
	
	JsResultConfirmListener(WebViewChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		result.confirm();
	}
	
}
