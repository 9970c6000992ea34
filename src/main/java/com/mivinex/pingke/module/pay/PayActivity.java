/*
 * Payment screen for a theme or VIP purchase: intent extras set the price and note, the user picks
 * Alipay, WeChat Pay or UnionPay, and the pay button asks the server for an order id with the
 * price in fen. OrderResultCallback then calls payByAlipay, payByWxpay or payByUnionpay, each of
 * which reports the click to two analytics agents. UnionPay also starts a UnionPayHelper, whose
 * results arrive through onActivityResult and PayListenerImpl. A WeChat Pay flag in SettingsStore
 * is cleared before paying and checked in onResume, which finishes with result code 1005.
 */
package com.mivinex.pingke.module.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.callback.PayStatusListener;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.unionpay.UnionPayHelper;
import com.mivinex.pingke.common.WapUrls;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.module.personal.WebViewActivity;
import com.mivinex.plugin.statistics.MivinexAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 支付页面
 *
 */
public class PayActivity extends BaseTitleActivity implements View.OnClickListener {

	private TextView alipayButton;
	private TextView wxpayButton;
	private TextView unionpayButton;

	private TextView coinPriceText;
	private TextView priceText;

	private TextView noteText;
	private TextView payButton;
	private TextView rechargeButton;

	/**
	 * 0 is Alipay, 1 WeChat Pay, 2 UnionPay; read by OrderResultCallback and mapped to a server
	 * pay type name in onClick. It starts at 0 although no button is highlighted until one is
	 * clicked.
	 */
	int selectedPayMethod = 0;
	/**
	 * Price in fen, hundredths of a yuan; it stays 0 when the "price" extra is absent.
	 */
	int priceFen = 0;

	private int vipDays = 0;
	/**
	 * 0 is a theme purchase and 1 is VIP; any other value keeps the layout's default title and
	 * note.
	 */
	private int payType = 0;

	private ProgressDialog progressDialog = null;
	private UnionPayHelper unionPayClient;

	/**
	 * Given to UnionPayHelper; its onError closes this screen with a result.
	 */
	private PayStatusListener payListener = new PayListenerImpl(this);

	/**
	 * 请求支付订单
	 * 
	 * @param priceFen
	 *            支付金额,分
	 * @param payType
	 *            支付类型(alipay wxpay unionpay)
	 */
	private void requestOrder(int priceFen, String payType) {
		// Not cancelable, so the user waits until OrderResultCallback dismisses it, which is its
		// first step.
		showProgress("正在发送支付请求", false);
		ServerApi.directPay("getpayroderid", priceFen, payType,
				new OrderResultCallback(this));
	}

	/**
	 * 设置支付方式
	 */
	private void selectPayMethod(TextView selectedButton) {
		// All three buttons are first reset to the unselected background and color, so only the
		// clicked one ends up highlighted.
		alipayButton.setBackgroundResource(2130837781);
		alipayButton.setTextColor(getResources().getColor(2131034159));

		wxpayButton.setBackgroundResource(2130837781);
		wxpayButton.setTextColor(getResources().getColor(2131034159));

		unionpayButton.setBackgroundResource(2130837781);
		unionpayButton.setTextColor(getResources().getColor(2131034159));

		selectedButton.setBackgroundResource(2130837782);
		selectedButton.setTextColor(getResources().getColor(2131034112));

	}

	/**
	 * Sends an analytics event named by type, with the amount and order id as attributes.
	 */
	private void reportPayClick(String type, String price, String orderId) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("money", price);
		map.put("orderId", orderId);
		MobclickAgent.onEvent(this, type, map);

	}

	private void showProgress(String message, boolean cancelable) {
		// Closes any earlier dialog so the field only ever refers to the one on screen.
		dismissProgress();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903052);

		initViews();

		// Runs after initViews because it writes into the text views found there.
		readIntentExtras();
	}

	private void initViews() {
		setTitleText("购买中心");
		alipayButton = (TextView) findViewById(R.id.alipay_btn);
		alipayButton.setOnClickListener(this);

		wxpayButton = (TextView) findViewById(R.id.wxpay_btn);
		wxpayButton.setOnClickListener(this);

		unionpayButton = (TextView) findViewById(R.id.unionpay_btn);
		unionpayButton.setOnClickListener(this);

		coinPriceText = (TextView) findViewById(R.id.coin_count);
		noteText = (TextView) findViewById(R.id.coin_note);
		priceText = (TextView) findViewById(R.id.price);

		payButton = (TextView) findViewById(R.id.pay_btn);
		payButton.setOnClickListener(this);

		rechargeButton = (TextView) findViewById(R.id.recharge);
		rechargeButton.setOnClickListener(this);
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("price")) {
				// The extra is whole yuan: 15 shows "15金币" and "15元" and sets priceFen to 1500.
				int price = extras.getInt("price");
				coinPriceText.setText(price + "金币");
				priceText.setText(price + "元");
				priceFen = price * 100;
			}
			
			if(extras.containsKey("type")){
				payType = extras.getInt("type");
			}
			
			if(payType == 0){
				noteText.setText("(主题永久使用)");
				setTitleText("购买主题");
			}else if(payType == 1){
				setTitleText("购买VIP");
				// VIP days come from stored settings rather than from the extras.
				vipDays = SettingsStore.getPayVipDays(getApplicationContext());
				noteText.setText("(尊享时间："+vipDays+"天)");
			}
			
		}
	}

	private void openRecharge() {
		Intent in = new Intent(this, WebViewActivity.class);
		in.putExtra("type", 1);
		in.putExtra("url", WapUrls.getQuickUnionWxUrl(this));
		// Request code 1; a result code of 1000 from this page is handled first in
		// onActivityResult.
		startActivityForResult(in, 1);
	}

	final void finishWithResult() {
		Intent intent = new Intent();
		// Returns result code 1005 with an empty intent, then closes the screen.
		setResult(1005, intent);
		finish();
	}

	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			// When the dialog's context is restricted, the dialog is left open and the field keeps
			// its reference.
			if (progressDialog.getContext().isRestricted()) {
				return;
			}
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void payByAlipay(String money, String orderId) {
		MivinexAgent.reportFlow(this, "alipay_click", money, orderId);
		reportPayClick("alipay_click", money, orderId);
	}

	public void payByUnionpay(String money, String orderId) {

		MivinexAgent.reportFlow(this, "unionpay_click", money, orderId);
		reportPayClick("unionpay_click", money, orderId);

		// A new helper for each UnionPay payment; it checks the order id, and its later results
		// reach it through onActivityResult and payListener.
		unionPayClient = new UnionPayHelper(this);

		unionPayClient.verifyOrderId(orderId);
		unionPayClient.setCallback(payListener);
	}

	public void payByWxpay(String money, String orderId) {

		MivinexAgent.reportFlow(this, "wxpay_click", money, orderId);
		reportPayClick("wxpay_click", money, orderId);

		// Clears the stored WeChat Pay flag before paying, so a leftover true cannot make onResume
		// finish the screen.
		SettingsStore.setWxPayResult(getApplicationContext(), false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1000 from the recharge page shows a success toast and closes this screen; any
		// other result goes to the UnionPay helper if one exists.
		if (resultCode == 1000) {
			Toast.makeText(getApplicationContext(), "充值成功,请点击购买~",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (unionPayClient != null)
			unionPayClient.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Local server pay type name that shadows the int payType field; it stays empty if
		// selectedPayMethod is outside 0 to 2.
		String payType = "";

		switch (v.getId()) {
		case R.id.alipay_btn:
			selectPayMethod(alipayButton);
			selectedPayMethod = 0;
			break;
		case R.id.wxpay_btn:
			selectPayMethod(wxpayButton);
			selectedPayMethod = 1;
			break;
		case R.id.unionpay_btn:
			selectPayMethod(unionpayButton);
			selectedPayMethod = 2;
			break;
		case R.id.pay_btn:

			switch (selectedPayMethod) {
			case 0:
				payType = "alipay";
				break;
			case 1:
				payType = "wxpay";
				break;
			case 2:
				payType = "unionpay";
				break;
			}

			// Uses priceFen as set from the extras, so without a price extra the order is
			// requested for 0.
			requestOrder(priceFen, payType);

			break;
		case R.id.recharge:
			openRecharge();
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A true flag is reset before finishing, so a later resume does not finish again.
		if (SettingsStore.isWxPayResult(getApplicationContext())) {
			SettingsStore.setWxPayResult(getApplicationContext(), false);
			finishWithResult();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
