/*
 * Click handler that calls cancel, rather than dismiss, on the activity's shared confirmDialog.
 */
package com.mivinex.pingke.module.lazy;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final EntrustActivity activity;

    CancelClickListener(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.cancel();
    }
}
