/*
 * Pay callback for ThemeInfoActivity. An error code is passed to handleResultCode, and success
 * applies the theme; the success code string is not used.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.pay.PayCallback;

class ThemeInfoProgressListener implements PayCallback {

    final ThemeInfoActivity activity;

    ThemeInfoProgressListener(ThemeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        activity.handleResultCode(errorCode);
    }

    @Override
    public void onSuccess(String code) {
        activity.applyTheme();
    }
}
