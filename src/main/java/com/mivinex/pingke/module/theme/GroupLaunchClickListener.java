/*
 * Opens ThemeActivityGroup with type 1 and then dismisses the AnimatedDialog that holds the
 * button.
 */
package com.mivinex.pingke.module.theme;

import android.content.Intent;
import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;

class GroupLaunchClickListener implements View.OnClickListener {
    GroupLaunchClickListener(MythemeActivity activity, AnimatedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ThemeActivityGroup.class);
        intent.putExtra("type", 1);
        // setFlags replaces any earlier flags. With CLEAR_TOP, if ThemeActivityGroup is already in
        // the task, the activities above it are finished instead of a new one being stacked on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        dialog.dismiss();
    }

    final MythemeActivity activity;
    private final AnimatedDialog dialog;
}
