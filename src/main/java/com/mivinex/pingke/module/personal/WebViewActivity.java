/*
 * Hosts a WebView for pages chosen by the type and url extras, with a JavaScript bridge named
 * clientInterface, a phone-binding dialog with a 60-second countdown, and pay-result reporting.
 * readArguments fixes url and pageType. setupWebView then configures the title bar and the WebView
 * and loads the url, or finishes at once when url is empty. Coin and charm results leave through
 * setCoinCharmResult with result code 1000, for example from onResume when the stored
 * wx-pay-result flag is set.
 */
package com.mivinex.pingke.module.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.WapUrls;
import com.mivinex.pingke.common.callback.PayStatusListener;
import com.mivinex.pingke.common.pay.result.ActivityResultListener;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.plugin.statistics.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;

/**
 * Webview加载器
 */
@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseTitleActivity {
	/**	网页控件	*/
	WebView webView = null;
	/**	需要加载的地址	*/
	private String url = null;
	/**	页面的类型	*/
	int pageType = -1;
	
	/**	加载中对话框	*/
	private ProgressDialog loadingDialog = null;
	/**	标识页面是否已经加载成功	*/
	boolean isLoaded = false;
	/**	js接口	*/
	WebViewHandler jsBridge = null;
	/**	支付的金币数量	*/
	int coinCount = -1;
	/**	支付的魅力数量	*/
	int charmCount = -1;

	/**
	 * 设置魅力和金币的返回值
	 * 
	 * @param coinCount
	 * @param charmCount
	 */
	void setCoinCharmResult(int coinCount, int charmCount) {
		// This only sets the result; it reaches the launching activity when this one finishes, as
		// onResume does right after calling it.
		Intent intent = new Intent();
		intent.putExtra("coin", coinCount);
		intent.putExtra("charm", charmCount);
		setResult(1000, intent);
	}

    /**	页面返回结果监听	*/
	ActivityResultListener activityResultListener;

	/**	支付结果回调	*/
	PayStatusListener payCallback = new PayoutListener(this);

    /**
     * 统计充值金额和订单id
     */
    final void trackPayment(String event, String money, String orderId) {
		// Sends an analytics event whose attributes are the money and order id strings.
		HashMap<String, String> value = new HashMap<String, String>();
		value.put("money", money);
		value.put("orderId", orderId);
		MobclickAgent.onEvent(this, event, value);
    }
	
    /**	加载中对话框	*/
	void showLoading(String desc, boolean cancelable) {
		// Any earlier dialog is hidden first, then the reference is replaced with a new dialog.
		hideLoading();
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(desc);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	/**
	 * 初始化页面
	 */
	private void initPage() {
		readArguments();
		setupWebView();
	}

	/**
	 * 读取外部参数
	 */
	private void readArguments() {
		Intent intent = getIntent();
		// Extras override the defaults of -1 and null. pageType is read even when a url is given,
		// because setupWebView uses it to set up the title bar.
		if (intent.hasExtra("type")) {
			pageType = getIntent().getIntExtra("type", -1);
		}
		if (intent.hasExtra("url")) {
			url = getIntent().getStringExtra("url");
		}

		// A type-specific default url applies only when no url extra was given. Type 5, or any
		// type without a case here, leaves url empty, so setupWebView finishes the activity.
		if (TextUtils.isEmpty(url)) {
			switch (pageType) {
			case 1:
				url = String.format(WapUrls.getQuickUnionWxUrl(this));
				break;

			case 2:
				url = WapUrls.jpsoftUrl;
				break;

			case 4:
				url = "http://files.example/help/help.html";
				break;

			case 6:
				url = "http://m.example/friend/FRIEND_ID";
				break;
			}

		}
	}

	/**
	 * 初始化标题栏和网页控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		// Type 1 replaces the right icon with a text button wired to LoadUrlClickListener. Types
		// 2, 4, 5 and 6 only hide the icon and set a title; other types keep the layout's
		// defaults.
		switch (pageType) {
		case 1:
			rightIcon.setVisibility(View.GONE);
			TextView unionTextView = (TextView) findViewById(R.id.twobtn_right);
			ImageView unionView = (ImageView) findViewById(R.id.right_icon);
			unionView.setVisibility(View.GONE);
			unionTextView.setText(getString(R.string.union_change));
			unionTextView.setVisibility(View.VISIBLE);
			unionTextView.setOnClickListener(new LoadUrlClickListener(this));
			titleBar.setTitleText(getString(R.string.common_pay));
			break;

		case 2:
			rightIcon.setVisibility(View.GONE);
			titleBar.setTitleText(getString(R.string.setting_jpsoft));
			break;
		case 4:
			rightIcon.setVisibility(View.GONE);
			titleBar.setTitleText(getString(R.string.web_help));
			break;
		case 5:
			rightIcon.setVisibility(View.GONE);
			titleBar.setTitleText(getString(R.string.upload_avart));
			break;
		case 6:
			rightIcon.setVisibility(View.GONE);
			titleBar.setTitleText(getString(R.string.beauty_sign));
			break;
		default:
			break;
		}
		leftIcon.setOnClickListener(new FinishClickListener(this));

		webView = (WebView) findViewById(R.id.web_view);
		// The cache is cleared only when online, so offline loads can still fall back to cached
		// content under LOAD_CACHE_ELSE_NETWORK.
		if (CommonUtils.isNetworkAvailable(this)) {
			webView.clearCache(true);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 8 MiB app-cache limit: 1024 * 1024 * 8 = 8,388,608 bytes.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		webView.setWebViewClient(new WebViewPageClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));

		// The bridge object's exposed methods become callable from page script as
		// window.clientInterface.
		WebViewJsBridge wbjs = new WebViewJsBridge(this, this);
		webView.addJavascriptInterface(wbjs, "clientInterface");

		// The clients and the bridge are set before this check, so an empty url finishes after
		// setup without loading anything.
		if (TextUtils.isEmpty(url)) {
			finish();
		} else {
			webView.loadUrl(url);
		}
	}

	/**
	 * 隐藏加载中对话框
	 */
	final void hideLoading() {
		// Dismisses only while the dialog is showing and its context is not restricted; otherwise
		// the reference is kept.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			if (!loadingDialog.getContext().isRestricted()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}	
		}
	}
	
	/**	验证码定时器	*/
	private Timer countdownTimer = null;
	/**	倒计时任务	*/
	private CountdownTask countdownTask = null;
	/**	定时器剩余秒数	*/
	int countdownSeconds = 60;
	
	/**
	 * 启动倒计时
	 */
	final void startCountdown() {
		// stopCountdown runs first and nulls both the timer and the task, so each start creates a
		// fresh pair. A cancelled TimerTask cannot be scheduled again.
		stopCountdown();
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		if (countdownTask == null) {
			countdownTask = new CountdownTask(this);
		}
		// The first tick comes after 1 s, then one every 1 s. countdownSeconds is not reset here;
		// showCodeDialog resets it to 60.
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}

	
	/**
	 * 停止倒计时
	 */
	final void stopCountdown() {
		// Cancels the task, then purges and drops the timer.
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (countdownTimer != null) {
			countdownTimer.purge();
			countdownTimer = null;
		}
	}

	/**	捆绑手机号码对话框	*/
	private Dialog codeDialog = null;

	EditText phoneEdit = null;
	EditText codeEdit = null;
	Button sendCodeButton = null;
	Button submitButton = null;
	Runnable sendCodeTask = new AutoNumberRunnable(this);
	View.OnClickListener sendCodeListener = new SendCodeClickListener(this);
	View.OnClickListener submitListener = new RefreshClickListener(this);
	Runnable submitTask = new BindPhoneRunnable(this);
	
	/**
	 * 取消对话框
	 */
	final void dismissCodeDialog() {
		if(codeDialog != null && codeDialog.isShowing()) {
            if (!codeDialog.getContext().isRestricted()) {
                codeDialog.dismiss();
                codeDialog = null;
            }
		}
	}

	/**
	 * 绑定手机界面
	 * 
	 * @param activity
	 */
	public void showCodeDialog(final Activity activity) {
		// Resets the countdown to 60 and closes any open bind dialog before building a new one
		// from the given activity.
		countdownSeconds = 60;
		dismissCodeDialog();
		codeDialog = new BindPhoneDialog(this, activity);
		codeDialog.setOnDismissListener(new WebDismissListener(this));
		codeDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the registered listener. With none set they are dropped, and super is
        // not called.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView history first and only leaves the screen from its first page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ui_web_view);
		initPage();
		// jsBridge is built after initPage, so it is still null when loadUrl is called.
		jsBridge = new WebViewHandler(this);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is detached from its parent, emptied and destroyed, and then any bind
			// dialog is closed.
			if (webView.getParent() != null) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		dismissCodeDialog();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before finishing, so one stored flag sends a single result. Coin and
		// charm stay -1 if nothing set them.
		if (SettingsStore.isWxPayResult(getApplicationContext())) {
			SettingsStore.setWxPayResult(getApplicationContext(), false);
			setCoinCharmResult(coinCount, charmCount);
			finish();
		}
	}

}
