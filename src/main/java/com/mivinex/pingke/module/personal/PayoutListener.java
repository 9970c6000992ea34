package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.callback.PayStatusListener;

class PayoutListener implements PayStatusListener {
    private final WebViewActivity activity;

    PayoutListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String reason) {
        Logger.debug("WebView", "WebViewActivity$IPayoutListener->onFail.");
    }

    @Override
    public void onSuccess() {
        Logger.debug("WebView", "WebViewActivity$IPayoutListener->onSuccess.");
        // The pay result is sent only for pageType 1. Success finishes the activity for every page
        // type; onError only logs and leaves it open.
        if (activity.pageType == 1) {
            activity.setCoinCharmResult(activity.coinCount, activity.charmCount);
        }
        activity.finish();
    }
}
