/*
 * Dialog button handler that resets the current theme through ThemeOperator, applies the lazy
 * theme for the stored id and dismisses the dialog.
 */
package com.mivinex.pingke.module.lazy;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;
import com.mivinex.pingke.module.theme.ThemeOperator;

class ThemeDownloadClickListener implements View.OnClickListener {

    final EntrustActivity activity;
    private final String lazyId;
    private final String lazyUrl;
    private final AnimatedDialog dialog;

    ThemeDownloadClickListener(EntrustActivity activity, String lazyId,
                               String themeUrl, AnimatedDialog dialog) {
        this.activity = activity;
        this.lazyId = lazyId;
        this.lazyUrl = themeUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new ThemeOperator(activity).resetTheme();
        // The value stored as lazyUrl fills applyLazyTheme's themeFile parameter, and lazyId must
        // be numeric for Long.valueOf.
        activity.themeDownloader.applyLazyTheme(Long.valueOf(lazyId), lazyId, lazyUrl);
        dialog.dismiss();
    }
}
