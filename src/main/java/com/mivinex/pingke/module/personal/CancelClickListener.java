/*
 * On click, cancels the activity's multi-button dialog, reached through the GiftClaimCallback's
 * click listener and its adapter.
 */
package com.mivinex.pingke.module.personal;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GiftClaimCallback host;

    CancelClickListener(GiftClaimCallback g) {
        host = g;
    }

    @Override
    public void onClick(View v) {
        host.clickListener.adapter.activity.multiButtonDialog.cancel();
    }
}
