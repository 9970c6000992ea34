package com.mivinex.pingke.module.theme;

import android.content.Intent;
import android.view.View;

import com.mivinex.pingke.appwidget.dialog.TopAlertDialog;
import com.mivinex.plugin.statistics.StatisticsAgent;

/**
 * Button on a TopAlertDialog that dismisses it, reports the click to statistics and opens
 * ThemeActivityGroup with type 1.
 */
class RemindClickListener implements View.OnClickListener {
    RemindClickListener(MythemeActivity activity, TopAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        StatisticsAgent.reportPage(activity, "but_call_remind");
        Intent intent = new Intent(activity, ThemeActivityGroup.class);
        intent.putExtra("type", 1);
        // Unlike GroupLaunchClickListener, no intent flags are set here.
        activity.startActivity(intent);
    }

    final MythemeActivity activity;
    private final TopAlertDialog dialog;
}
