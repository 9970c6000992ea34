/*
 * Turns the result of a Baidu native ad request into a handler message for the hot-themes screen.
 * A non-empty list is sent as message 11 with the list in obj. An error, or an empty list, sends
 * message 12, so HotThemeHandler marks the screen initialized and closes the progress dialog
 * either way.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;
import android.util.Log;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

class HotThemeNativeAdListener implements com.baidu.mobad.feeds.b {
    final HotThemeActivity activity;

    HotThemeNativeAdListener(HotThemeActivity hotthemeactivity) {
        activity = hotthemeactivity;
    }

    @Override
    public void a(NativeErrorCode nativeerrorcode) {
        Log.w("NativeOriginActivity", "onNativeFail reason:" + nativeerrorcode.name());
        activity.handler.sendEmptyMessage(12);
    }

    @Override
    public void a(List<NativeResponse> list) {
        if (list.size() > 0) {
            // Message.obtain reuses a pooled message; the handler receives the same list object,
            // not a copy.
            Message message = Message.obtain();
            message.what = 11;
            message.obj = list;
            activity.handler.sendMessage(message);
        } else {
            activity.handler.sendEmptyMessage(12);
        }
    }
}
