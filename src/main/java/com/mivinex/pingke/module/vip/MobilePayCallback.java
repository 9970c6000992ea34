/*
 * Receives mobile payment results for one VIP option; the id is fixed when the callback is built,
 * not read from the dialog later.
 */
package com.mivinex.pingke.module.vip;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.listener.PaymentListener;

class MobilePayCallback implements PaymentListener {
    final VipPurchaseDialog dialog;
    long vipId = 0L;

    public MobilePayCallback(VipPurchaseDialog dialog, long id) {
        this.dialog = dialog;
        vipId = id;
    }

    @Override
    public void onPayResult(boolean result, String txt, String channel,
                            String extra1, String extra2, String extra3) {
        if (result) {


            // onPaySuccess cancels the dialog and opens the remind page before the level is stored
            // from the tapped button.
            dialog.onPaySuccess(vipId, channel);
            dialog.setVipLevelFromSelection();

        } else {
            Logger.error("buyvip", "移动支付失败");
        }
    }

}
