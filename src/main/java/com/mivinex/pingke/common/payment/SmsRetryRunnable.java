/*
 * Deferred task posted by SmsSentReceiver 2 seconds after the payment SMS is sent. It starts the
 * first order status check through submitPayment, using the stored listener, dialog, order and
 * product.
 */
package com.mivinex.pingke.common.payment;

import android.app.ProgressDialog;

import com.mivinex.pingke.common.listener.PaymentListener;

class SmsRetryRunnable implements Runnable {
    final SmsSentReceiver receiver;
    private final PaymentListener listener;
    private final ProgressDialog dialog;
    private final String orderId;
    private final String productId;

    SmsRetryRunnable(SmsSentReceiver receiver, PaymentListener listener, ProgressDialog dialog, String orderId, String productId) {
        super();
        this.receiver = receiver;
        this.listener = listener;
        this.dialog = dialog;
        this.orderId = orderId;
        this.productId = productId;
    }

    @Override
    public void run() {
        this.receiver.manager.submitPayment(this.listener, this.dialog, this.orderId, this.productId);
    }
}
