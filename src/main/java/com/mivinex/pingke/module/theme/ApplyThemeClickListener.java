/*
 * On click, applies the detail screen's current theme with applyTheme's dialog flag false.
 * styleDetail is read at click time, not at construction.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

class ApplyThemeClickListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    ApplyThemeClickListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.applyTheme(this.activity.styleDetail, false);
    }
}
