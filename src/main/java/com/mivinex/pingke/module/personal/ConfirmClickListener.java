/*
 * On click, opens the page from WapUrls.getQuickUnionWxUrl through the adapter and then cancels
 * the activity's multi-button dialog.
 */
package com.mivinex.pingke.module.personal;

import android.view.View;

import com.mivinex.pingke.common.WapUrls;

class ConfirmClickListener implements View.OnClickListener {
    final GiftClaimCallback host;

    ConfirmClickListener(GiftClaimCallback g) {
        host = g;
    }

    @Override
    public void onClick(View v) {
        host.clickListener.adapter.openWebPage(WapUrls.getQuickUnionWxUrl(host.clickListener.adapter.context));
        host.clickListener.adapter.activity.multiButtonDialog.cancel();
    }
}
