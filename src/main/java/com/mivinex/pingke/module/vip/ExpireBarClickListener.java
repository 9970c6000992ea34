/*
 * Handles taps on the expiry tip bar: it hides the bar, marks the stored message read when a
 * database helper exists, and opens the VIP option list.
 */
package com.mivinex.pingke.module.vip;

import android.view.View;

class ExpireBarClickListener implements View.OnClickListener {
    final VIPActivity activity;
    ExpireBarClickListener(VIPActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.l1.setVisibility(View.GONE);
        if (activity.dbHelper != null) {
            activity.dbHelper.markType3Read();
        }
        activity.loadVipList();
    }
}
