/*
 * Click handler for a dialog's primary button on AllThemesActivity: it refreshes the points first
 * and then dismisses the dialog it was built with.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class DialogPrimaryClickListener implements View.OnClickListener {

        final AllThemesActivity activity;
        private final AnimatedDialog dialog;

        DialogPrimaryClickListener(AllThemesActivity activity, AnimatedDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            activity.refreshPoints();
            dialog.dismiss();
        }
    }
