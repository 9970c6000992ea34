/*
 * Dialog button handler that opens the integral page on ThemeInfoActivity and then dismisses the
 * AnimatedDialog it was built with.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class ThemeInfoAltConfirmListener implements View.OnClickListener {

    final ThemeInfoActivity activity;
    private final AnimatedDialog dialog;

    ThemeInfoAltConfirmListener(ThemeInfoActivity activity, AnimatedDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        activity.openIntegralPage();
        // The dismissal follows openIntegralPage.
        dialog.dismiss();
    }


}
