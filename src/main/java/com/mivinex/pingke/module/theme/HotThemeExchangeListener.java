/*
 * Click listener for a dialog button: it opens the points page first, then dismisses the dialog it
 * was built with.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class HotThemeExchangeListener implements View.OnClickListener {
    final HotThemeActivity activity;
    private final AnimatedDialog dialog;

    @Override
    public void onClick(View view) {
        activity.openIntegralPage();
        dialog.dismiss();
    }

    HotThemeExchangeListener(HotThemeActivity hotthemeactivity, AnimatedDialog animateddialog) {
        activity = hotthemeactivity;
        dialog = animateddialog;
    }
}
