/*
 * Forwards download events for the hot-themes screen to the activity's handler as messages that
 * carry the item position in arg1. Start and pending events are ignored.
 */
package com.mivinex.pingke.module.theme;

import android.os.Message;

import com.mivinex.pingke.service.DownloadListener2;

class HotThemeDownloadListener implements DownloadListener2 {
    final HotThemeActivity activity;

    @Override
    public void onStart(String url, int position) {
    }

    @Override
    public void onPending(String url, int position, int state) {
    }

    @Override
    public void onFailure(String url, int position, String error) {
        // Message 10 makes HotThemeHandler show the download-failed toast and reset the item's
        // text.
        Message message = new Message();
        message.what = 10;
        message.arg1 = position;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(String zipUrl, int position, String filePath, String serverId, int status) {
        Message message = new Message();
        message.what = 4;
        message.arg1 = position;
        activity.handler.sendMessage(message);
        // switchTheme is called directly on whatever thread delivers this callback, not through
        // the handler.
        activity.switchTheme(position, serverId, zipUrl, true);
    }

    @Override
    public void onProgress(String url, int position, int progress) {
        // Message 3 carries the progress in arg2, and HotThemeHandler shows it as the item's text.
        Message message = new Message();
        message.what = 3;
        message.arg1 = position;
        message.arg2 = progress;
        activity.handler.sendMessage(message);
    }

    HotThemeDownloadListener(HotThemeActivity hotthemeactivity) {
        activity = hotthemeactivity;
    }
}
