/*
 * Turns ad load results into handler messages for the activity. The overload taking an error code
 * logs it and sends 7, and the overload taking a list sends 8 with the list as obj.
 */
package com.mivinex.pingke.module.lazy;

import android.os.Message;
import android.util.Log;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.b;

import java.util.List;

class NativeAdLoadListener implements b {

    final EntrustActivity activity;

    NativeAdLoadListener(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(
            NativeErrorCode errorCode) {
        Log.w("NativeOriginActivity",
                "onNativeFail reason:" + errorCode.name());
        activity.handler.sendEmptyMessage(7);
    }

    @Override
    public void a(
            List<NativeResponse> responses) {
        // An empty list is treated like a failure and also sends 7.
        if (responses.size() > 0) {
            Log.e("TAG", "native ad size:" + responses.size());
            Message message = Message.obtain();
            message.what = 8;
            message.obj = responses;
            activity.handler.sendMessage(message);
        } else {
            activity.handler.sendEmptyMessage(7);
        }
    }
}
