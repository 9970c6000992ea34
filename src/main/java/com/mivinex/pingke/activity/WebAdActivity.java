/*
 * Shows an ad page in a WebView: onCreate installs download and page clients, and each onResume
 * loads the current intent's "weburl" extra with JavaScript on and swaps in a URL client.
 * onNewIntent only stores the intent, so a new URL loads on the following onResume. Back walks the
 * page history first, otherwise opening MainTabActivity and finishing.
 */
package com.mivinex.pingke.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.module.home.MainTabActivity;

public class WebAdActivity extends Activity {
	private WebView webView;

	/**
	 * 设置WebView的监听
	 */
	private void setupWebView() {
		webView.setDownloadListener(new AdDownloadListener(this));

		this.webView.setWebViewClient(new AdWebViewClient(this));
	}

	/**
	 * 获取Url并加载
	 */
	private void loadUrlFromIntent() {
		Intent intent = getIntent();
		String webUrl = intent.getStringExtra("weburl");
		intent.getStringExtra("id");
		if (webUrl != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(webUrl);
			// A WebView keeps a single client, so this replaces the AdWebViewClient set in
			// setupWebView.
			webView.setWebViewClient(new UrlWebViewClient(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);

		this.webView = (WebView)findViewById(R.id.wv_browser);

		setupWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				// Reached only when there is no history left; the key event still goes on to super
				// afterwards.
				startActivity(new Intent(this, MainTabActivity.class));
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 重置intent
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.loadUrlFromIntent();
	}
}
