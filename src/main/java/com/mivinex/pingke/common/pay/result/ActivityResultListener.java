package com.mivinex.pingke.common.pay.result;

import android.content.Intent;

import com.mivinex.pingke.common.callback.PayStatusListener;

/**
 * A payment channel whose result comes back to the page through onActivityResult.
 */
public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void verifyOrderId(String id);

    void setCallback(PayStatusListener callback);
}
