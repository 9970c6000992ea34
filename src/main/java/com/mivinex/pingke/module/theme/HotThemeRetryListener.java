/*
 * Click listener for a dialog button: it asks the activity to refresh the points first, then
 * dismisses the dialog it was built with.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class HotThemeRetryListener implements View.OnClickListener {
    final HotThemeActivity activity;
    private final AnimatedDialog dialog;

    @Override
    public void onClick(View view) {
        activity.refreshPoints();
        dialog.dismiss();
    }

    HotThemeRetryListener(HotThemeActivity hotthemeactivity, AnimatedDialog animateddialog) {
        activity = hotthemeactivity;
        dialog = animateddialog;
    }
}
