/*
 * Click handler for the countdown dialog shown after a type is unlocked. On a click it cancels
 * that dialog and then opens the photo grid for the unlocked type through
 * PhotoActivity.openPhotoGrid.
 */
package com.mivinex.pingke.module.photo;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.CountdownDialog;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;

class OpenTypeDialogClickListener implements View.OnClickListener {
    final PhotoActivity activity;
    private final CountdownDialog dialog;
    private final PhotoTypeInfo typeInfo;

    OpenTypeDialogClickListener(PhotoActivity photoActivity,
            CountdownDialog dialog, PhotoTypeInfo typeInfo) {
        activity = photoActivity;
        this.dialog = dialog;
        this.typeInfo = typeInfo;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.openPhotoGrid(typeInfo);
    }
}
