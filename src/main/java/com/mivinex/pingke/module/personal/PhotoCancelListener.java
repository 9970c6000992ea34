/*
 * When the dialog it is attached to is cancelled, clears the camera button's selected state.
 */
package com.mivinex.pingke.module.personal;

import android.content.DialogInterface;

class PhotoCancelListener implements DialogInterface.OnCancelListener {
    private final SetPhotoActivity activity;

    PhotoCancelListener(SetPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cameraButton.setSelected(false);
    }
}
