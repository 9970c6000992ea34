/*
 * Refreshes the lazy list from the server through fetchLazyInfos and sends empty message 1 to the
 * activity's handler only when the list is non-empty. Exceptions are printed and otherwise
 * ignored.
 */
package com.mivinex.pingke.module.lazy;

import com.mivinex.pingke.model.vo.LazyInfo;

import java.util.ArrayList;

class LoadLazyListRunnable implements Runnable {

    final EntrustActivity activity;

    LoadLazyListRunnable(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ArrayList<LazyInfo> infos = activity.themeDownloader.fetchLazyInfos();
            if (infos != null && infos.size() > 0) {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
