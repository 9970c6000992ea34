/*
 * Passes the boolean result of a theme operation straight to MythemeActivity.applyCycleMode.
 */
package com.mivinex.pingke.module.theme;

class ToggleCallback implements ThemeResultCallback {
    ToggleCallback(MythemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        activity.applyCycleMode(result);
    }

    final MythemeActivity activity;
}
