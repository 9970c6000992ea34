/*
 * Obtains a mid from the server on a pool thread. A positive mid starts the online flow on this
 * same thread, while zero, a negative value or a thrown exception sends message 2 to the launcher
 * handler.
 */
package com.mivinex.pingke.frame.activity;

import com.mivinex.pingke.common.json.HttpManager;

class ConfigLoadTask implements Runnable {
    final LuncherActivity activity;

    ConfigLoadTask(LuncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            long mid = HttpManager.getInstance().initMid();
            if (mid > 0) {
                // 获取到MID后，就初始化
                activity.startOnlineFlow();
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }
}
