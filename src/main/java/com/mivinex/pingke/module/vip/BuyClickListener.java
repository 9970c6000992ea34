/*
 * Handles taps on the VIP buy button by reporting a "but_vip" statistics event for the activity
 * and then loading the VIP option list.
 */
package com.mivinex.pingke.module.vip;

import android.view.View;

import com.mivinex.plugin.statistics.StatisticsAgent;

class BuyClickListener implements View.OnClickListener {
    final VIPActivity activity;

    BuyClickListener(VIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsAgent.reportPage(activity, "but_vip");
        activity.loadVipList();
    }
}
