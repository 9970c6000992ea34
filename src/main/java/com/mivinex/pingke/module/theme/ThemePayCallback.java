/*
 * Pay status callback for one theme. Success posts what 8, which shows the check-network toast and
 * closes the spinner. An error goes on to downloadOrApply with the stored detail, and its reason
 * text is not used.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.callback.PayStatusListener;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemePayCallback implements PayStatusListener {
    final ThemeDetailActivity activity;
    private StyleDetail detail;

    public ThemePayCallback(ThemeDetailActivity activity, StyleDetail detail) {
        this.activity = activity;
        this.detail = null;
        this.detail = detail;
    }

    @Override
    public void onSuccess() {

        activity.uiHandler.sendEmptyMessage(8);
    }

    @Override
    public void onError(String reason) {
        this.activity.downloadOrApply(detail);
    }
}
