/*
 * Receives the delivery report broadcast for a payment SMS. It only logs whether the result code
 * was RESULT_OK (-1) or RESULT_CANCELED (0), then unregisters itself, so it handles one broadcast.
 */
package com.mivinex.pingke.common.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivinex.pingke.common.log.Logger;

class SmsDeliveredReceiver extends BroadcastReceiver {
    final PaymentManager manager;

    SmsDeliveredReceiver(PaymentManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch(this.getResultCode()) {
            case 0:
                Logger.d("=====>", "RESULT_CANCELED");
                break;
            case -1:
                Logger.d("====>", "RESULT_OK");
        }

        context.unregisterReceiver(this);
    }
}
