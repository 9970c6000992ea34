/*
 * Downloads the lazy-info list on a pool thread and replaces the local table with it, clearing all
 * rows and then inserting the new ones.
 */
package com.mivinex.pingke.frame.activity;

import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.db.LazyInfoTableHelper;
import com.mivinex.pingke.model.vo.LazyInfo;

import java.util.ArrayList;

class SaveLazyInfoTask implements Runnable {
    final LuncherActivity activity;

    SaveLazyInfoTask(LuncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ArrayList<LazyInfo> list = HttpManager.getInstance().getLazyList();
            LazyInfoTableHelper helper = new LazyInfoTableHelper(activity);
            // A null or empty list leaves the stored rows in place instead of wiping them.
            if (list != null && list.size() > 0) {
                helper.clearAll();
                helper.insertAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
