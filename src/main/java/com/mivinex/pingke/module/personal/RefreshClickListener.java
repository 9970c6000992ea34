package com.mivinex.pingke.module.personal;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    RefreshClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The running countdown is stopped before submitTask starts on a new thread.
        activity.stopCountdown();
        new Thread(activity.submitTask).start();

    }
}
