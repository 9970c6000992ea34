/*
 * Removes the oldest entry of the owning activity's installedPackages list on each broadcast, so
 * together with the install receiver the list behaves first-in, first-out; an empty list is left
 * unchanged.
 */
package com.mivinex.pingke.module.integral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 任务上传完成后移除最早记录的已安装包名
 */
public class TaskDetailActivity$TaskUploadReceiver extends BroadcastReceiver {
	final TaskDetailActivity activity;

	public TaskDetailActivity$TaskUploadReceiver(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (activity.installedPackages.size() > 0) {
			activity.installedPackages.remove(0);
		}

	}

}
