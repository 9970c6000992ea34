/*
 * Methods the page's JavaScript can call through the WebView: they close the page with a result,
 * open the phone-binding dialog, start an APK download, or record a payment choice. Each payment
 * method reports and tracks the click, then stores the coin and charm amounts on the activity.
 * Calls arrive on a WebView background thread rather than the UI thread.
 */
package com.mivinex.pingke.module.personal;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.unionpay.UnionPayHelper;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.service.DownloadService;
import com.mivinex.plugin.statistics.MivinexAgent;

public class WebViewJsBridge {
	final WebViewActivity activity;
	private Context context;
		
	public WebViewJsBridge(WebViewActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@JavascriptInterface
	public void backStartPoint(int failure, int score) {
		// Only page type 1 sets a result: failure 0 passes the score on as coins, and any other
		// value sets result code 1001. Every call then finishes the activity.
		if (activity.pageType == 1) {
			if (failure == 0) {
				activity.setCoinCharmResult(score, 0);
			} else {
				activity.setResult(1001);
			}
		}
		activity.finish();
	}
	
	@JavascriptInterface
	public void bindPhoneNumber() {
		Logger.debug("WebView", "WebViewActivity->bindPhoneNumber.");
		activity.showCodeDialog(activity);
	}
	
	@JavascriptInterface
	public void downloadApk(String url, String appName, String icon) {
		Intent intent = new Intent(context, DownloadService.class);
		// The icon argument is sent under the "titleId" key.
		intent.putExtra("title", appName);
		intent.putExtra("titleId", icon);
		intent.putExtra("url", url);
		activity.startService(intent);
	}
	
	@JavascriptInterface
	public void quickPayment(String amount, String orderId, int coin, int charm) {
		Logger.debug("WebView", "WebViewActivity$JavaScriptObject->quickPayment"
				+ ", payMount : " + amount + ", orderId : " + orderId + ", charm : " + charm);
		
		MivinexAgent.reportFlow(activity, "alipay_click", amount, orderId);
		activity.trackPayment("alipay_click", amount, orderId);
		activity.coinCount = coin;
		activity.charmCount = charm;
	}
	
	@JavascriptInterface
	public void unionpay(String amount, String orderId, int coin, int charm) {
		Logger.info("WebView", "WebViewActivity$JavaScriptObject->unionpay"
				+ ", payMount : " + amount + ", orderId : " + orderId + ", charm : " + charm);
		
		MivinexAgent.reportFlow(activity, "unionpay_click", amount, orderId);
		activity.trackPayment("unionpay_click", amount, orderId);
		activity.coinCount = coin;
		activity.charmCount = charm;
		// UnionPay alone gets a helper, stored as the activity's result listener; the order id is
		// passed to it before payCallback is attached.
		activity.activityResultListener = new UnionPayHelper(activity);
		activity.activityResultListener.verifyOrderId(orderId);
		activity.activityResultListener.setCallback(activity.payCallback);
	}
	
	@JavascriptInterface
	public void wxpay(String amount, String orderId, int coin, int charm) {
		Logger.debug("WebView", "WebViewActivity$JavaScriptObject->wxpay"
				+ ", payMount : " + amount + ", orderId : " + orderId + ", coin : " + coin + ", charm : " + charm);
		
		MivinexAgent.reportFlow(activity, "wxpay_click", amount, orderId);
		activity.trackPayment("wxpay_click", amount, orderId);
		activity.coinCount = coin;
		activity.charmCount = charm;
		// Resets the stored WeChat payment flag to false at the start of each payment.
		SettingsStore.setWxPayResult(activity.getApplicationContext(), false);
	}
}
