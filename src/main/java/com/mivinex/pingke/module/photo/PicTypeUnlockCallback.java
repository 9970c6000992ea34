/*
 * Handles the server reply to unlockImageType for one type. It stores the returned pictures, then
 * either charges points or opens the grid, marks the type, and saves the last-page flag. Codes -2
 * and -5 show the integral dialog instead, and an empty or null list shows a load-failed toast.
 */
package com.mivinex.pingke.module.photo;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PictureInfoDbHelper;
import com.mivinex.pingke.model.vo.FileTaskInfo;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;

import java.util.List;

class PicTypeUnlockCallback implements ResultCallback<List<FileTaskInfo>> {
    final PhotoActivity activity;
    private final PictureInfoDbHelper dbHelper;
    private final PhotoTypeInfo typeInfo;
    private final int position;
    private final ProgressDialog dialog;

    PicTypeUnlockCallback(PhotoActivity photoActivity,
            PictureInfoDbHelper dbHelper, PhotoTypeInfo typeInfo, int position, ProgressDialog dialog) {
        activity = photoActivity;
        this.dbHelper = dbHelper;
        this.typeInfo = typeInfo;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onResult(int code, List<FileTaskInfo> image) {
        if (code == -2 || code == -5) {
            DialogManager.getInstance()
                    .showIntegralDialog(activity);
        } else if(image!=null && image.size()>0){
            // 保存到数据库
            dbHelper.insertAll(image);
            // 购买
            long fee = image.get(0).resumeOffset;
            // Checked before lockPicType sets isLock; swapping the two would always take the
            // openPhotoGrid branch. Example: unlockTypeBean 20, a non-free type and a fee of 80
            // call consumePoints(80) and show the success dialog with 80.
            if (fee >= 0 && !typeInfo.isFree &&!typeInfo.isLock && typeInfo.unlockTypeBean > 0) {
                activity.consumePoints(fee);
                activity.unlockTypeSuccess(typeInfo, fee);
            } else {
                activity.openPhotoGrid(typeInfo);
            }
            activity.lockPicType(position);
            // The first item's failed field becomes the type's last-page flag.
            SettingsStore.setImageIsLast(activity.getApplicationContext(), String.valueOf(typeInfo.id), image.get(0).failed);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.load_failed), Toast.LENGTH_LONG).show();
        }
        // Runs on every path, so the progress dialog is closed whatever the reply was.
        dialog.cancel();
    }
}
