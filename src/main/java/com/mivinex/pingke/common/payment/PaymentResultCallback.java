/*
 * Decides the next step after each order status check. A true result resets retryCount, closes the
 * dialog and reports success. A false result schedules another check 2 seconds later, until
 * retryCount exceeds 2; at that point a long toast is shown and failure is reported.
 */
package com.mivinex.pingke.common.payment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.network.ResultCallback;

class PaymentResultCallback implements ResultCallback<Boolean> {
    final PaymentManager outer;
    private final ProgressDialog dialog;
    private final PaymentListener listener;
    private final String content;
    private final String productId;

    PaymentResultCallback(PaymentManager manager, ProgressDialog dialog, PaymentListener listener, String orderId, String productId) {
        super();
        this.outer = manager;
        this.dialog = dialog;
        this.listener = listener;
        this.content = orderId;
        this.productId = productId;
    }

    @Override
    public void onResult(int code, Boolean result) {
        if (result.booleanValue()) {
            this.outer.retryCount = 0;
            this.dialog.cancel();
            // On success, the order ID goes in the validCode slot and the product ID in the coin
            // slot.
            this.listener.onPayResult(true, null, this.content, this.productId, null, null);
        } else if (this.outer.retryCount > 2) {
            this.outer.retryCount = 0;
            this.dialog.cancel();
            Toast.makeText(this.outer.activity, "支付失败", 1).show();
            this.listener.onPayResult(false, null, this.content, this.productId, null, null);
        } else {
            new Handler().postDelayed(new PaymentRetryRunnable(this, this.listener, this.dialog, this.content, this.productId), 2000);
        }
    }
}
