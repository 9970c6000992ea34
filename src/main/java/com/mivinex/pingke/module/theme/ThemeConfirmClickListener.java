/*
 * Confirm button that tries to switch theme rotation on. It resets lazy usage status, counts the
 * user's active styles in the database, and turns rotation on only when it finds more than one.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.module.lazy.LazyManager;

class ThemeConfirmClickListener implements View.OnClickListener {
    ThemeConfirmClickListener(MythemeActivity activity, AnimatedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new LazyManager(activity.getApplicationContext())
                .resetUsingStatus(activity.getApplicationContext());
        StyleDetailDbHelper styleDb = new StyleDetailDbHelper(
                activity.getApplicationContext());
        int num = styleDb
                .countActive(SettingsStore.getMid(activity
                        .getApplicationContext()));
        // For example, 2 active styles turn rotation on, while 1 or 0 show the themes-required
        // dialog instead. The UI state set here is the reverse of CycleClickListener's off branch.
        if (num > 1) {
            activity.themeManager.activateTheme();
            activity.toggleButton.setSelected(true);
            activity.cycleOn = true;
            activity.badgeImage.setVisibility(View.GONE);
            activity.refresh();
        } else {
            activity.showThemeRequiredDialog();
        }
        // The dialog is dismissed in both branches.
        dialog.dismiss();
    }

    final MythemeActivity activity;
    private final AnimatedDialog dialog;
}
