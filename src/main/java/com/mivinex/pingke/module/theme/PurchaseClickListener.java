/*
 * On click, starts the theme preview when styleDetail is loaded, and ignores the click while it is
 * still null.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    PurchaseClickListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.styleDetail != null) {
            this.activity.startPreview();

        }
    }
}
