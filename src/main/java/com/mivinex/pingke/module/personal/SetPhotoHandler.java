/*
 * Handles messages on the looper of the thread that created it. A what value of 1 shows a long
 * toast saying the picture was reset, and every other value is ignored.
 */
package com.mivinex.pingke.module.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivinex.pingke.R;

class SetPhotoHandler extends Handler {
    private final SetPhotoActivity activity;

    SetPhotoHandler(SetPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, activity.getString(R.string.reset_picture_succ), Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }
}
