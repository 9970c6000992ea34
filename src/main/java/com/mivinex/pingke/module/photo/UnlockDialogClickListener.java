/*
 * Confirm-button handler for PhotoActivity's unlock dialog. It starts loadPicsForType for the
 * tapped type and position, which shows a progress dialog and calls the server, and then cancels
 * the confirmation dialog. The point deduction happens later, in PicTypeUnlockCallback.
 */
package com.mivinex.pingke.module.photo;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.db.PictureInfoDbHelper;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;

class UnlockDialogClickListener implements View.OnClickListener {
    final PhotoActivity activity;
    private final int position;
    private final PhotoTypeInfo typeInfo;
    private final PictureInfoDbHelper dbHelper;
    private final MultiButtonDialog dialog;

    UnlockDialogClickListener(PhotoActivity photoActivity, int position,
            PhotoTypeInfo typeInfo, PictureInfoDbHelper dbHelper, MultiButtonDialog dialog) {
        activity = photoActivity;
        this.position = position;
        this.typeInfo = typeInfo;
        this.dbHelper = dbHelper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.loadPicsForType(position, typeInfo, dbHelper);
        dialog.cancel();
    }
}
