/*
 * Confirm-button handler for the payment confirmation dialog. A click starts the order request
 * through requestPaymentOrder, using the product name, amount and product ID chosen in pay.
 */
package com.mivinex.pingke.common.payment;

import android.app.ProgressDialog;
import android.view.View;

import com.mivinex.pingke.common.listener.PaymentListener;

class RetryClickListener implements View.OnClickListener {
    final PaymentManager manager;
    private final String name;
    private final int amount;
    private final PaymentListener listener;
    private final ProgressDialog dialog;
    private final String productId;

    RetryClickListener(PaymentManager manager, String name, int amount, PaymentListener listener, ProgressDialog dialog, String productId) {
        super();
        this.manager = manager;
        this.name = name;
        this.amount = amount;
        this.listener = listener;
        this.dialog = dialog;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        // The same progress dialog is passed on so the later callbacks can close it.
        this.manager.requestPaymentOrder(this.name, this.amount, this.listener, this.dialog, this.productId);
    }
}
