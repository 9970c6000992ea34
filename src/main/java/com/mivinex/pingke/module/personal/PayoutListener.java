package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.callback.PayStatusListener;

class PayoutListener implements PayStatusListener {
    private final WebViewActivity activity;

    PayoutListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {
        Logger.debug("WebView", "WebViewActivity$IPayoutListener->onFail.");
    }

    @Override
    public void onSuccess(String payMount) {
        Logger.debug("WebView", "WebViewActivity$IPayoutListener->onSuccess, payMount : " + payMount);
        // The pay result is sent only for pageType 1. Success finishes the activity for every page
        // type; onFail only logs and leaves it open.
        if (activity.pageType == 1) {
            activity.sendPayResult(activity.coinCount, activity.charmCount);
        }
        activity.finish();
    }
}
