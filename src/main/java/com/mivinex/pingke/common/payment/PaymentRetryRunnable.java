/*
 * Deferred task posted by PaymentResultCallback. After the 2-second delay it runs another order
 * status check through the manager's submitPayment, reusing the same listener, dialog, order and
 * product.
 */
package com.mivinex.pingke.common.payment;

import android.app.ProgressDialog;

import com.mivinex.pingke.common.listener.PaymentListener;

class PaymentRetryRunnable implements Runnable {
    final PaymentResultCallback callback;
    private final PaymentListener listener;
    private final ProgressDialog dialog;
    private final String orderId;
    private final String productId;

    PaymentRetryRunnable(PaymentResultCallback callback, PaymentListener listener, ProgressDialog dialog, String orderId, String productId) {
        super();
        this.callback = callback;
        this.listener = listener;
        this.dialog = dialog;
        this.orderId = orderId;
        this.productId = productId;
    }

    @Override
    public void run() {
        this.callback.outer.submitPayment(this.listener, this.dialog, this.orderId, this.productId);
    }
}
