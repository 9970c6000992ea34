/*
 * Payment callback for one theme. An error code goes to the activity's handleErrorCode. Success
 * calls downloadOrApply with the stored detail and ignores the success string.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.pay.PayCallback;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeDownloadCallback implements PayCallback {
    final ThemeDetailActivity activity;
    private StyleDetail detail;

    public ThemeDownloadCallback(ThemeDetailActivity activity, StyleDetail detail) {
        this.activity = activity;
        this.detail = null;
        this.detail = detail;
    }

    @Override
    public void onError(int arg0) {

        activity.handleErrorCode(arg0);

    }

    @Override
    public void onSuccess(String arg0) {
        // 支付成功

        this.activity.downloadOrApply(this.detail);

    }
}
