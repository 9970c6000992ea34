/*
 * Reacts to the sent-status broadcast for the payment SMS. Result code -1 (Activity.RESULT_OK)
 * schedules the first order status check for 2 seconds later. Codes 1 to 4 are logged as the
 * SmsManager error results they match. Those codes and any other code report failure with all
 * details null and close the progress dialog. The receiver unregisters itself after the first
 * broadcast, so one receiver serves one message.
 */
package com.mivinex.pingke.common.payment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.log.Logger;

class SmsSentReceiver extends BroadcastReceiver {
    final PaymentManager manager;
    private final PaymentListener listener;
    private final ProgressDialog dialog;
    private final String orderId;
    private final String productId;

    SmsSentReceiver(PaymentManager manager, PaymentListener listener, ProgressDialog dialog, String orderId, String productId) {
        super();
        this.manager = manager;
        this.listener = listener;
        this.dialog = dialog;
        this.orderId = orderId;
        this.productId = productId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch(this.getResultCode()) {
            case -1:
                Logger.d("====>", "Activity.RESULT_OK");
                // The Handler binds to the looper of the thread running onReceive, normally the
                // main thread, so the delayed check runs there.
                Handler handler = new Handler();
                handler.postDelayed(new SmsRetryRunnable(this, this.listener, this.dialog, this.orderId, this.productId), 2000L);
                break;
            case 1:
                Logger.d("====>", "RESULT_ERROR_GENERIC_FAILURE");
                // These failure reports carry no order ID, unlike the failure paths further along
                // the chain.
                this.listener.onPayResult(false, null, null, null, null, null);
                this.dialog.cancel();
                break;
            case 2:
                Logger.d("====>", "RESULT_ERROR_RADIO_OFF");
                this.listener.onPayResult(false, null, null, null, null, null);
                this.dialog.cancel();
                break;
            case 3:
                Logger.d("====>", "RESULT_ERROR_NULL_PDU");
                this.listener.onPayResult(false, null, null, null, null, null);
                this.dialog.cancel();
                break;
            case 4:
                Logger.d("====>", "RESULT_ERROR_NO_SERVICE");
                this.listener.onPayResult(false, null, null, null, null, null);
                this.dialog.cancel();
                break;
            default:
                this.listener.onPayResult(false, null, null, null, null, null);
                this.dialog.cancel();
        }

        // Unregistering matters because sendSms registers a new receiver for the same action on
        // every payment; a leftover receiver would also handle later broadcasts.
        context.unregisterReceiver(this);
    }
}
