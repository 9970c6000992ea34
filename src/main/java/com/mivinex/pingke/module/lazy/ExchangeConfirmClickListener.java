/*
 * Confirm-button handler for the purchase dialog that LazyItemActionListener shows. It starts the
 * download for the chosen LazyInfo, then dismisses the activity's confirmDialog.
 */
package com.mivinex.pingke.module.lazy;

import android.view.View;

import com.mivinex.pingke.model.vo.LazyInfo;

class ExchangeConfirmClickListener implements View.OnClickListener {

    final LazyItemActionListener listener;
    private final LazyInfo info;

    ExchangeConfirmClickListener(LazyItemActionListener listener, LazyInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        EntrustActivity.accessStartDownload(listener.activity, info);
        listener.activity.confirmDialog.dismiss();
    }
}
