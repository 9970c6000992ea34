/*
 * Forwards native ad load results to AllThemesActivity's handler. A non-empty response list is
 * sent as message 11 with the list in obj. A failure or an empty list sends 12.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;
import android.util.Log;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

class NativeAdListener implements com.baidu.mobad.feeds.b {

        final AllThemesActivity activity;

        NativeAdListener(AllThemesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void a(NativeErrorCode reason) {
            Log.w("NativeOriginActivity", "onNativeFail reason:" + reason.name());
            activity.handler.sendEmptyMessage(12);
        }

        @Override
        public void a(List<NativeResponse> nativeResponses) {
            if (nativeResponses.size() > 0) {
                Log.e("TAG", "native ad size:"+nativeResponses.size());
                Message msg = Message.obtain();
                msg.what = 11;
                // The handler receives this same list object, so it reads the responses exactly as
                // the ad callback delivered them.
                msg.obj = nativeResponses;
                activity.handler.sendMessage(msg);
            } else {
                activity.handler.sendEmptyMessage(12);
            }
        }
    }
