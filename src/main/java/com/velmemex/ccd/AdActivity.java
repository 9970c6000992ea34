/*
 * Shows the page chosen by AdUrlResolver in a WebView with JavaScript enabled, and sends downloads
 * and page events to its own listener and client classes. The back key steps back through web
 * history and goes to MainTabActivity once no history remains.
 */
package com.velmemex.ccd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mivinex.pingke.common.util.AdUrlResolver;
import com.mivinex.pingke.module.home.MainTabActivity;

/**
 * 推广
 */
public class AdActivity extends Activity {
	WebView webView;
	ProgressBar progressBar;

	public void initWebView() {
		this.webView.setDownloadListener(new AdDownloadListener(this));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		String url = AdUrlResolver.resolveUrl(this);
		// If no URL is resolved the page stays empty, but the clients are still installed.
		if (null != url){
			this.webView.loadUrl(url);
		}
		this.webView.setWebChromeClient(new AdChromeClient(this));
		this.webView.setWebViewClient(new AdWebViewClient(this));
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_ad);
		this.webView = ((WebView) findViewById(R.id.ad_webView));
		this.progressBar = ((ProgressBar) findViewById(R.id.ad_progressBar));
		// Both views must be found first, because initWebView uses webView directly.
		initWebView();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (4 == keyCode) {
			// 返回键: 网页可后退时后退, 否则回到主页
			if (this.webView.canGoBack()) {
				this.webView.goBack();
				return true;
			}
			startActivity(new Intent(this, MainTabActivity.class));
			// finish removes this screen, so pressing back from MainTabActivity does not return to
			// this page.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
