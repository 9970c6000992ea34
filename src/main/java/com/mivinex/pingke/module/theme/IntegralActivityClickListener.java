/*
 * Click handler for the primary button of the integral-shortage dialog. It opens IntegralActivity
 * and then cancels that same dialog, reaching both through the IntegralShortageRunnable that
 * created it.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.module.integral.IntegralActivity;

class IntegralActivityClickListener implements View.OnClickListener {
    final IntegralShortageRunnable parent;


    IntegralActivityClickListener(IntegralShortageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.openActivity(IntegralActivity.class);
        parent.activity.loadDialog.cancel();
    }
}
