/*
 * Opens VIPActivity after reporting the lazy_detail_vip page, using the activity held by the
 * LazyPageChangeListener it was created with.
 */
package com.mivinex.pingke.module.lazy;

import android.content.Intent;
import android.view.View;

import com.mivinex.pingke.module.vip.VIPActivity;
import com.mivinex.plugin.statistics.MivinexAgent;

class VipClickListener implements View.OnClickListener {
    final LazyPageChangeListener pageListener;

    VipClickListener(LazyPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onClick(View v) {
        MivinexAgent.reportPage(pageListener.activity, "lazy_detail_vip");
        Intent intent = new Intent(pageListener.activity, VIPActivity.class);
        pageListener.activity.startActivity(intent);
    }
}
