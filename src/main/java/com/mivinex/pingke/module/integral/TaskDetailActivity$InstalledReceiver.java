/*
 * Appends the packageName extra of each received broadcast to the owning activity's
 * installedPackages list, which TaskDetailActivity$TaskUploadReceiver then trims from the front.
 */
package com.mivinex.pingke.module.integral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装完成
 */
public class TaskDetailActivity$InstalledReceiver extends BroadcastReceiver {

	final TaskDetailActivity activity;

	public TaskDetailActivity$InstalledReceiver(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getStringExtra("packageName");
		activity.installedPackages.add(packageName);
	}
}
