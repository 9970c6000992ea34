/*
 * Handles a task row's action button. An entry in state 1 is installed from its local path at
 * once. Any other state starts DownloadService with an Intent that describes the download and
 * carries the row's list position.
 */
package com.mivinex.pingke.module.integral;

import android.content.Intent;
import android.view.View;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.model.vo.SoftwareInfo;
import com.mivinex.pingke.service.DownloadService;

class TaskItemClickListener implements TaskActionListener {
    final TaskActivity activity;

    TaskItemClickListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskAction(View convertView, SoftwareInfo info) {
        if (info.states == 1) {
            DeviceUtils.installApk(activity.getApplicationContext(), info.nativePath);
            return;
        }
        // The position is resolved from the row view, not the data, and travels with the download
        // so later position-based callbacks can address this row.
        int position = activity.getListView().getPositionForView(convertView);
        Logger.d(TaskActivity.logTag, "position==>" + position);
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra("title", info.name);
        // titleId is the hash of the package name, so the same package always gives the same id,
        // although distinct packages may collide.
        intent.putExtra("titleId", info.packageName.hashCode());
        intent.putExtra("url", info.apkUrl);
        intent.putExtra("position", position);
        // logTag is also the key under which TaskServiceConnection registers the activity's
        // callback, which ties service events back to this activity.
        intent.putExtra("listener_key", TaskActivity.logTag);
        intent.putExtra("task_id", String.valueOf(info.taskId));
        activity.startService(intent);
    }
}
