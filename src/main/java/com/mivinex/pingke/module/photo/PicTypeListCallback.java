/*
 * Receives the photo type list from the server. A non-null list replaces PhotoActivity's list and
 * is written to the cache file; a null one is only logged. Either way, the progress dialog is
 * cancelled if one was shown.
 */
package com.mivinex.pingke.module.photo;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;

import java.util.List;

class PicTypeListCallback implements ResultCallback<List<PhotoTypeInfo>> {
    final PhotoActivity activity;

    PicTypeListCallback(PhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    public void onResult(int code, List<PhotoTypeInfo> photoTypes) {
        // 更新图片
        if(photoTypes!=null){
            activity.updateTypeList(photoTypes);
            activity.savePicTypes(photoTypes);
        } else {
            Logger.d(activity.className, "get pic type list is null");
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
    }
}
