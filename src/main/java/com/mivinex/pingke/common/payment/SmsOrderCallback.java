/*
 * Takes the reply from ServerApi.sendSmsPayment, splits it into message text and destination
 * number, and hands both to PaymentManager.sendSms along with the order and product IDs. A reply
 * without at least two lines ends the payment as failed.
 */
package com.mivinex.pingke.common.payment;

import android.app.ProgressDialog;

import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.network.ResultCallback;

class SmsOrderCallback implements ResultCallback<String> {
    final PaymentOrderCallback orderCallback;
    private final PaymentListener listener;
    private final ProgressDialog dialog;
    private final String orderId;
    private final String productId;

    SmsOrderCallback(PaymentOrderCallback orderCallback, PaymentListener listener, ProgressDialog dialog, String orderId, String productId) {
        super();
        this.orderCallback = orderCallback;
        this.listener = listener;
        this.dialog = dialog;
        this.orderId = orderId;
        this.productId = productId;
    }

    @Override
    public void onResult(int code, String sms) {
        // 返回内容第一行为短信内容，第二行为发送号码
        String[] split = null;
        try {
            // A null reply throws here; the catch leaves split null, so the failure branch runs.
            split = sms.split("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(split != null && split.length > 1) {
            // Trimming removes any carriage return left by splitting on \n alone, as in a "\r\n"
            // line end, and any stray spaces around the number.
            this.orderCallback.manager.sendSms(this.orderCallback.manager.activity, split[1].trim(), split[0].trim(), this.listener, this.dialog, this.orderId, this.productId);
        } else {
            this.listener.onPayResult(false, null, this.orderId, null, null, null);
            this.dialog.cancel();
        }

    }
}
