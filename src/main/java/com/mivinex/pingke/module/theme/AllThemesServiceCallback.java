/*
 * Relays download events for a theme to AllThemesActivity's handler as Messages. Each message
 * carries the download tag in arg1, so the activity can tell which item it is about. Failure posts
 * what 10, and progress posts what 3 with the value in arg2. Success posts what 4 and then applies
 * the theme directly with the reported MD5. Start and pending events are ignored.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;

import com.mivinex.pingke.service.DownloadListener2;

class AllThemesServiceCallback implements DownloadListener2 {
    final AllThemesActivity activity;

    AllThemesServiceCallback(AllThemesActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(String url, int tag, String msg) {
        Message msg2 = new Message();
        msg2.what = 10;
        msg2.arg1 = tag;
        activity.handler.sendMessage(msg2);
    }

    @Override
    public void onStart(String url, int tag) {
    }

    @Override
    public void onProgress(String url, int tag, int msg) {

        Message msg2 = new Message();
        msg2.what = 3;
        msg2.arg1 = tag;
        msg2.arg2 = msg;
        activity.handler.sendMessage(msg2);

    }

    @Override
    public void onPending(String url, int tag, int stype) {
    }

    @Override
    public void onSuccess(String origin, int tag, String location, String md5code, int loadType) {
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = tag;
        activity.handler.sendMessage(msg);
        activity.useTheme(tag, md5code, origin, true);
    }
}
