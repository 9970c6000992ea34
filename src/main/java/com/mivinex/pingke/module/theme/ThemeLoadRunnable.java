/*
 * Worker for a theme download from the detail screen. It posts what 4 so the UI shows the
 * downloading spinner, then calls downloadTheme with false as its flag. An exception is printed
 * and no further message is sent.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeLoadRunnable implements Runnable {
    final ThemeDetailActivity activity;
    private StyleDetail detail;

    public ThemeLoadRunnable(ThemeDetailActivity activity, StyleDetail detail) {
        this.activity = activity;
        this.detail = null;
        this.detail = detail;
    }

    @Override
    public void run() {
        try {

            activity.uiHandler.sendEmptyMessage(4);// 开始下载主题
            activity.downloadTheme(this.detail, false);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
