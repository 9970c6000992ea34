/*
 * Receives the view from the theme view callback and hands it to the activity. If themeLoaded was
 * set, it shows the theme-deleted toast and clears the flag first, so later views do not toast
 * again. It then dismisses the progress dialog if it is showing and hides the loading bar.
 */
package com.mivinex.pingke.module.personal;

import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.plugin.call.ThemeViewCallback;

class SetPhotoDismissListener implements ThemeViewCallback {
    private final SetPhotoActivity activity;

    SetPhotoDismissListener(SetPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReady(View v) {
        activity.setPreview(v);

        if (activity.themeLoaded) {
            activity.themeLoaded = false;
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.delete_theme_succ_info), Toast.LENGTH_SHORT).show();
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

        activity.loadingBar.setVisibility(View.GONE);
    }
}
