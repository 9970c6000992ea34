/*
 * On click, opens the theme preview, but only once a detail is loaded; clicks before that do
 * nothing.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    PreviewClickListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.styleDetail != null) {
            this.activity.startPreview();

        }
    }

}
