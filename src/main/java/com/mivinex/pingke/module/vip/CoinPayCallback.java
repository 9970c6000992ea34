/*
 * Receives coin payment results for a VipPurchaseDialog and acts on that dialog's shared state,
 * selection fields and message handler.
 */
package com.mivinex.pingke.module.vip;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.callback.PayStatusListener;

class CoinPayCallback implements PayStatusListener {
    final VipPurchaseDialog dialog;

    CoinPayCallback(VipPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        Logger.error("buyvip", "金币支付失败");
        // VipDialogHandler turns message 1001 into an error toast on the handler's own thread.
        dialog.messageHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onError(String response) {
        dialog.cancel();
        dialog.vipState.setVipEnabled(true);
        dialog.openRemindPage();
        dialog.setVipLevelFromSelection();
    }
}
