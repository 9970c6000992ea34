/*
 * Handles the server's order-id reply for PayActivity: it closes the progress dialog, then passes
 * the id to the pay method chosen by selectedPayMethod, or shows a failure toast when the id is
 * null.
 */
package com.mivinex.pingke.module.pay;

import android.widget.Toast;

import com.mivinex.pingke.common.network.ResultCallback;

class OrderResultCallback implements ResultCallback<String> {
	final PayActivity activity;

	OrderResultCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int result, String resultObj) {
		activity.dismissProgress();
		if (resultObj != null) {
			
			switch (activity.selectedPayMethod) {
			case 0:
				// Alipay gets the amount in yuan, e.g. priceFen 1500 gives "15.0"; the other two
				// methods get fen.
				activity.payByAlipay((float) activity.priceFen * 0.01 + "", resultObj);
				break;
			case 1:
				activity.payByWxpay(activity.priceFen + "", resultObj);
				break;
			case 2:
				activity.payByUnionpay(activity.priceFen + "", resultObj);
				break;
			}
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"生成订单号失败，请重试~", Toast.LENGTH_SHORT).show();
		}
	}
}
