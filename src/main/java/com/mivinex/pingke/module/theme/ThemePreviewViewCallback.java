/*
 * Receives the theme view built for ThemePreviewActivity and dismisses a showing progress dialog.
 * When the view is not null, it stores the view as previewLayout and makes it the activity's whole
 * content.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;
import android.widget.RelativeLayout;

import com.mivinex.plugin.call.ThemeViewCallback;

class ThemePreviewViewCallback implements ThemeViewCallback {

    final ThemePreviewActivity activity;

    ThemePreviewViewCallback(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReady(View view) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (view != null) {
            // The view must be a RelativeLayout, or this cast throws.
            activity.previewLayout = (RelativeLayout) view;
            activity.setContentView(view);
        }
    }
}
