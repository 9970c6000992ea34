/*
 * Reports a page event, then acts on one of three option ids. The first creates a temp image file
 * and starts camera capture into it with request code 1. The second starts image picking with
 * request code 2. The third closes the dialog and turns the call theme off or on.
 */
package com.mivinex.pingke.module.personal;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mivinex.pingke.R;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.statistics.MivinexAgent;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.imagefetcher.CameraHelper;
import com.mivinex.pingke.common.util.DeviceUtils;

import java.io.IOException;

class PhotoOptionClickListener implements View.OnClickListener {
    private final SetPhotoActivity activity;

    PhotoOptionClickListener(SetPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MivinexAgent.reportPage(activity, "change_emotion_detail");
        int id = v.getId();
        if (id == R.id.dialog_option_backup) {
            try {
                // If the file comes back null or creating it throws an IOException, a toast
                // showing the app name appears instead of the camera.
                SetPhotoActivity.tempFile = CameraHelper.createImageFile();
                if (SetPhotoActivity.tempFile != null)
                    CameraHelper.captureImage(activity,
                            1,
                            Uri.fromFile(SetPhotoActivity.tempFile));
                else
                    DeviceUtils.showToast(activity.getApplicationContext(),
                            PathConfig.appName);
            } catch (IOException e) {
                e.printStackTrace();
                DeviceUtils.showToast(activity.getApplicationContext(),
                        PathConfig.appName);
            }
        } else if (id == R.id.dialog_option_about) {
            CameraHelper.pickImage(activity,
                    2);
        } else if (id == R.id.dialog_option_template) {
            // The null checks let this branch run even when the dialog or the button has not been
            // created.
            if (activity.actionDialog != null) {
                activity.actionDialog.cancel();
            }
            if (activity.cameraButton != null) {
                activity.cameraButton.setSelected(false);
            }
            // Setting this makes the next onViewReady in SetPhotoDismissListener show the
            // theme-deleted toast once and then clear the flag.
            activity.themeLoaded = true;
            boolean isThemeExist = CallThemeManager.getInstance(activity.getApplicationContext()).isActive();
            // If a theme is active, it is disabled and the picture path is cleared. Otherwise the
            // theme is re-enabled, and the picture is pointed at themeId when themeId is not
            // empty.
            if (isThemeExist) {
                activity.photoPath = null;

                if (activity.person != null)
                    activity.person.pictureUrl = "";
                activity.photoHintText.setText(activity.getString(R.string.delete_theme_info));
                CallThemeManager.getInstance(activity.getApplicationContext()).setEnabled(false);
            } else {
                if (activity.person != null && !TextUtils.isEmpty(activity.themeId))
                    activity.person.pictureUrl = activity.themeId;
                CallThemeManager.getInstance(activity.getApplicationContext()).setEnabled(true);
                activity.photoHintText.setText(activity.getString(R.string.enabled_theme_info));
            }
            // Cleared after either branch, which overrides any value PhotoBitmapTask stored
            // earlier.
            SetPhotoActivity.isPhotoUpdated = false;
        }
    }
}
