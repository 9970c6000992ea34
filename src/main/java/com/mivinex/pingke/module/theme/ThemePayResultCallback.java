/*
 * Result callback of a mobile payment for one theme. On success it fetches the paid info for the
 * stored detail using the event id. On failure it logs and posts what 9, which only closes the
 * progress dialog. The serial, result code and message strings are not used.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemePayResultCallback implements PaymentListener {
    final ThemeDetailActivity activity;
    private StyleDetail detail;

    public ThemePayResultCallback(ThemeDetailActivity activity, StyleDetail detail) {
        this.activity = activity;
        this.detail = null;
        this.detail = detail;
    }

    @Override
    public void onPayResult(boolean state, String serial, String eventid, String resultCode, String resultMsg, String actionMsg) {
        if (state) {
            this.activity.fetchPaidInfo(this.detail, eventid);
        } else {
            Logger.log("buyvip", "移动支付失败");
            this.activity.uiHandler.sendEmptyMessage(9);
        }
    }
}
