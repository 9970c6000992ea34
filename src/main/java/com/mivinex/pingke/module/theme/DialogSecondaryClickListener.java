/*
 * Click handler for a dialog's secondary button on AllThemesActivity: it opens the integral page
 * first and then dismisses the dialog it was built with.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class DialogSecondaryClickListener implements View.OnClickListener {

        final AllThemesActivity activity;
        private final AnimatedDialog dialog;

        DialogSecondaryClickListener(AllThemesActivity activity, AnimatedDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            activity.openIntegralPage();
            dialog.dismiss();
        }
    }
