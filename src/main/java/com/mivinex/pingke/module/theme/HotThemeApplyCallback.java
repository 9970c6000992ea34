/*
 * Pay callback for one theme item. A failure posts message 9 to the activity's handler. A success
 * starts the download for the stored position and detail and ignores the returned string.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.pay.PayCallback;
import com.mivinex.pingke.model.vo.StyleDetail;

class HotThemeApplyCallback implements PayCallback {
    final HotThemeActivity activity;
    private final int position;
    private final StyleDetail detail;

    @Override
    public void onError(int i) {
        // Message 9 makes HotThemeHandler dismiss the progress dialog and show the purchase-failed
        // toast.
        activity.handler.sendEmptyMessage(9);
    }

    @Override
    public void onSuccess(String s) {
        activity.downloadTheme(position, detail);
    }

    HotThemeApplyCallback(HotThemeActivity hotthemeactivity, int i, StyleDetail styledetail) {
        activity = hotthemeactivity;
        position = i;
        detail = styledetail;
    }
}
