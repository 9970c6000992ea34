/*
 * Pays for in-app coins by SMS. pay maps the amount to a product ID, shows a progress dialog, and
 * opens a confirmation dialog stating the price. Confirming calls requestPaymentOrder to get an
 * order ID. PaymentOrderCallback then signs that ID, and SmsOrderCallback obtains the SMS text and
 * number for sendSms. SmsSentReceiver then waits 2 seconds and calls submitPayment. Its
 * PaymentResultCallback re-polls every 2 seconds until the server confirms or retries run out.
 * activity must be set through setActivity before pay, and retryCount is state shared across these
 * callbacks.
 */
package com.mivinex.pingke.common.payment;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.gsm.SmsManager;
import android.text.TextUtils;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.ServiceDialog;
import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.DialogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付系统
 */
public class PaymentManager {
	protected static final String TAG = PaymentManager.class.getName();

	/**
	 * 上下文
	 */
	Activity activity;

	/** 商户ID */
	private final String merchantId = "YOUR_MERCHANT_ID";

	/** 商户key */
	private final String merchantKey = "YOUR_MERCHANT_KEY";

	/** APPId */
	private final String appId = "YOUR_APP_ID";

	/** 双击道具-3金币 */
	private final String coin3ProductId = "140821052915";

	private final String orderTemplate4 = "90614900320140821142838028800004";

	/** 双击道具-6金币 */
	private final String coin6ProductId = "140821052914";

	private final String orderTemplate3 = "90614900320140821142838028800003";

	/** 双击道具-12金币 */
	private final String coin12ProductId = "140821052913";

	private final String orderTemplate2 = "90614900320140821142838028800002";

	/** 双击道具-15金币 */
	private final String coin15ProductId = "140821052912";

	private final String orderTemplate1 = "90614900320140821142838028800001";

	/** 双击道具-5金币 */
	private final String coin5ProductId = "140918058764";

	/** 双击道具-8金币 */
	private final String coin8ProductId = "140918058765";

	/** 双击道具-10金币 */
	private final String coin10ProductId = "140918058766";

	/** 双击道具-18金币 */
	private final String coin18ProductId = "140918058767";

	/** 双击道具-20金币 */
	private final String coin20ProductId = "140918058768";

	/** 双击道具-25金币 */
	private final String coin25ProductId = "140918058769";

	/** 双击道具-28金币 */
	private final String coin28ProductId = "140918058770";

	/**
	 * Returns 14 digits, from year down to second, in the device's local time zone.
	 */
	private String timestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * Concatenates order, merchant, product, app ID, the fixed "909", the subscriber ID from
	 * DeviceUtils.getSubscriberId2, the current timestamp and the key, then encrypts the result
	 * with that same key. Because the timestamp is read on each call, signing the same order a
	 * second later gives a different signature.
	 */
	String buildSign(final String orderId,
			final String merchantId, final String productId,
			final String appid, final String key) {
		final String param = orderId + merchantId + productId + appid + "909"
				+ DeviceUtils.getSubscriberId2(activity) + timestamp() + key;
		return CryptoUtil.encrypt(param, key);
	}

	/**
	 * 发送支付短信，并注册发送结果与送达回执的广播
	 */
	final void sendSms(final Context cxt, final String phoneNumber,
			final String message, final PaymentListener l, ProgressDialog d,
			final String orderId, final String productId) {
		String SENT_SMS_ACTION = "sms_sent";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// SmsManager fires these PendingIntents when the message leaves the device and when a
		// delivery report arrives, which triggers the two receivers below.
		PendingIntent sentPI = PendingIntent.getBroadcast(cxt, 0, sentIntent, 0);

		String DELIVERED_SMS_ACTION = "sms_delivered";
		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
		PendingIntent deliverPI = PendingIntent.getBroadcast(cxt, 0,
				deliverIntent, 0);

		// Receivers are registered before sending so the result broadcast cannot be missed; each
		// one unregisters itself after its first broadcast.
		cxt.registerReceiver(new SmsSentReceiver(this,l,d,orderId,productId),
				new IntentFilter(SENT_SMS_ACTION));

		// 注册短信送达回执广播
		cxt.registerReceiver(new SmsDeliveredReceiver(this),
				new IntentFilter(DELIVERED_SMS_ACTION));

		SmsManager smsManager = SmsManager.getDefault();
		// A null service centre address makes the device use its default one.
		smsManager.sendTextMessage(phoneNumber, null, message, sentPI,
				deliverPI);
	}

	/**
	 * Counts status checks for the current order. submitPayment increments it, and
	 * PaymentResultCallback resets it to 0 on success or after giving up.
	 */
	int retryCount = 0;

	/**
	 * 校验订单支付结果，失败时由回调重试
	 */
	void submitPayment(final PaymentListener listener,
			ProgressDialog d, final String orderId, final String productId) {
		retryCount++;
		// The server's answer goes to PaymentResultCallback, which chooses between success,
		// failure and a delayed retry.
		ServerApi.checkOrderId(null, orderId, new PaymentResultCallback(this,
				d,listener,orderId,productId));
	}

	void requestPaymentOrder(final String name, final int amount,
			final PaymentListener listener, ProgressDialog d,
			final String productId) {
		// Asks ServerApi.directPay for an order ID; PaymentOrderCallback continues the chain with
		// signing and SMS retrieval.
		ServerApi.directPay(null, amount, name,
				new PaymentOrderCallback(this, listener, d, name, amount, productId));
	}

	/**
	 * 设置当前的activity引用
	 * 
	 * @param mActivity
	 */
	public void setActivity(Activity mActivity) {
		// Must be called before pay, because pay, buildSign and the SMS callbacks all read this
		// field.
		this.activity = mActivity;
	}

	/**
	 * 支付
	 */
	public void pay(String props, int amount, String from,
			final PaymentListener listener) {

		String tips = "正在支付...";
		// The progress dialog is shown first and passed down the whole callback chain, where each
		// end point cancels it.
		final ProgressDialog d = DialogManager.getInstance().showProgressDialog(
				activity, tips, false);

		// 道具业务名称
		String money = null;
		// 期望支付的道具ID
		String productId = null;

		final int amountTemp = amount;

		// Only the amounts 3, 5, 6, 8, 10, 12, 15, 18, 20, 25 and 28 map to a product. For
		// example, amount 7 falls through to default and leaves productId null.
		switch (amountTemp) {
		case 3:
			money = activity.getString(R.string.app_name) + "道具:3金币";
			productId = coin3ProductId;
			break;
		case 6:
			money = activity.getString(R.string.app_name) + "道具:6金币";
			productId = coin6ProductId;
			break;
		case 12:
			money = activity.getString(R.string.app_name) + "道具:12金币";
			productId = coin12ProductId;
			break;
		case 15:
			money = activity.getString(R.string.app_name) + "道具:15金币";
			productId = coin15ProductId;
			break;
		case 5:
			money = activity.getString(R.string.app_name) + "道具:5金币";
			productId = coin5ProductId;
			break;
		case 8:
			money = activity.getString(R.string.app_name) + "道具:8金币";
			productId = coin8ProductId;
			break;
		case 10:
			money = activity.getString(R.string.app_name) + "道具:10金币";
			productId = coin10ProductId;
			break;
		case 18:
			money = activity.getString(R.string.app_name) + "道具:18金币";
			productId = coin18ProductId;
			break;
		case 20:
			money = activity.getString(R.string.app_name) + "道具:20金币";
			productId = coin20ProductId;
			break;
		case 25:
			money = activity.getString(R.string.app_name) + "道具:25金币";
			productId = coin25ProductId;
			break;
		case 28:
			money = activity.getString(R.string.app_name) + "道具:28金币";
			productId = coin28ProductId;
			break;
		default:
			break;
		}

		// An unmapped amount fails at once through the listener, with all details null and no
		// server call.
		if (TextUtils.isEmpty(productId)) {
			listener.onPayResult(false, null, null, null, null, null);
			d.cancel();
		} else {
			final String temp = money;
			// The coin count doubles as the price in yuan shown to the user; for example, 6 coins
			// reads as 6元.
			final String postTips = "你将选择使用是『" + temp + "』业务共需花费人民币"
					+ amountTemp + "元";
			ServiceDialog dialog = new ServiceDialog(activity);
			dialog.show();
			dialog.setTitleText(postTips);
			dialog.setServicePhone("13000000000");
			// Confirming starts requestPaymentOrder; cancelling only cancels the progress dialog.
			dialog.setConfirmListener(new RetryClickListener(this, temp, amountTemp, listener, d, productId));
			dialog.setCancelListener(new CancelDialogListener(this, d));
		}
	}
}
