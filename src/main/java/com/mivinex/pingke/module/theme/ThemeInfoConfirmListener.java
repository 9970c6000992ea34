/*
 * Dialog button handler that asks ThemeInfoActivity to refresh its user info, then dismisses the
 * AnimatedDialog passed in at construction.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class ThemeInfoConfirmListener implements View.OnClickListener {

    private final AnimatedDialog dialog;

    final ThemeInfoActivity activity;

    ThemeInfoConfirmListener(ThemeInfoActivity activity, AnimatedDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        activity.refreshUserInfo();
        dialog.dismiss();
    }


}
