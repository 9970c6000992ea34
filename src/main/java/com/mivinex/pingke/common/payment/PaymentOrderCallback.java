/*
 * Handles the order-ID reply from ServerApi.directPay. An empty or null ID ends the payment as
 * failed and closes the progress dialog. Otherwise the ID is signed with buildSign and sent,
 * together with the product name and amount, to ServerApi.sendSmsPayment. SmsOrderCallback handles
 * the reply.
 */
package com.mivinex.pingke.common.payment;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.network.ServerApi;

class PaymentOrderCallback implements ResultCallback<String> {
    final PaymentManager manager;
    private final PaymentListener listener;
    private final ProgressDialog dialog;
    private final String name;
    private final int amount;
    private final String productId;

    PaymentOrderCallback(PaymentManager manager, PaymentListener listener, ProgressDialog dialog, String name, int amount, String productId) {
        super();
        this.manager = manager;
        this.listener = listener;
        this.dialog = dialog;
        this.name = name;
        this.amount = amount;
        this.productId = productId;
    }

    @Override
    public void onResult(int code, String orderid) {
        if(TextUtils.isEmpty(orderid)) {
            // On failure, the empty or null order ID is passed in the validCode position.
            this.listener.onPayResult(false, null, orderid, null, null, null);
            this.dialog.cancel();
        } else {
            String sign = this.manager.buildSign(orderid, "YOUR_MERCHANT_ID", this.productId, "YOUR_APP_ID", "YOUR_MERCHANT_KEY");
            // The amount is sent as its decimal string, so 12 becomes "12".
            ServerApi.sendSmsPayment(null, this.name, "示例商户", "YOUR_MERCHANT_ID", (new StringBuilder(String.valueOf(this.amount))).toString(), sign, new SmsOrderCallback(this, this.listener, this.dialog, orderid, this.productId));
        }

    }
}
