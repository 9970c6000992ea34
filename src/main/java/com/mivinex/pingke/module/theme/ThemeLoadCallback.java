/*
 * Receives the theme view built for ThemeInfoActivity and dismisses a showing progress dialog.
 * When a view arrives, it adds the view to the page layout and reveals the button bar with the
 * alpha-scale enter animation.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.velmemex.ccd.R;
import com.mivinex.plugin.call.ThemeViewCallback;

class ThemeLoadCallback implements ThemeViewCallback {

    final ThemeInfoActivity activity;

    ThemeLoadCallback(ThemeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReady(View view) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // With a null view only the dialog is dismissed, and the button bar's visibility is not
        // touched.
        if (view != null) {
            // The view must be a RelativeLayout. It is kept in activity.container as well as added
            // to pageLayout.
            activity.container = (RelativeLayout) view;
            activity.pageLayout.addView(activity.container);
            final Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha_scale_enter);
            activity.buttonLayout.setVisibility(View.VISIBLE);
            activity.buttonLayout.startAnimation(animation);
        }

    }
}
