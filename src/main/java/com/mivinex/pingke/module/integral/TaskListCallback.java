/*
 * Replaces the cached task table with a fresh server result. It cancels the progress dialog,
 * deletes every row behind SoftwareDbHelper.CONTENT_URI, reinserts each entry with a state taken
 * from whether its package is installed, then refreshes the activity.
 */
package com.mivinex.pingke.module.integral;

import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.db.SoftwareDbHelper;
import com.mivinex.pingke.model.vo.SoftwareInfo;

import java.util.List;

class TaskListCallback implements ResultCallback<List<SoftwareInfo>> {
    final TaskActivity activity;

    TaskListCallback(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int execution, List<SoftwareInfo> list) {
        activity.progressDialog.cancel();
        // A null list leaves the old rows in place and skips the refresh; an empty list still
        // clears the table.
        if (list != null) {
            activity.getContentResolver().delete(SoftwareDbHelper.CONTENT_URI, null, null);
            for (int i = 0; i < list.size(); i++) {
                // State 0 marks a package not on the device and 2 one already installed; state 1
                // is never set here.
                if (!DeviceUtils.isAppInstalled(activity, list.get(i).packageName)) {
                    list.get(i).states = 0;
                } else {
                    list.get(i).states = 2;
                }
                activity.getContentResolver().insert(SoftwareDbHelper.CONTENT_URI, SoftwareDbHelper.toContentValues(list.get(i)));
            }
            activity.refresh();
        }
    }
}
