/*
 * Click handler that calls the activity's toggleCycle, the same path CycleClickListener takes once
 * isBuyCycle is set.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

class ThemeActionClickListener implements View.OnClickListener {
    ThemeActionClickListener(MythemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleCycle();
    }

    final MythemeActivity activity;
}
