/*
 * Handles the server reply for an installed task app, treating a positive second element of the
 * reply as points awarded.
 */
package com.mivinex.pingke.service;

import android.content.Intent;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.common.util.NotificationHelper;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.model.vo.TaskAppInfo;

class AppInstalledCallback implements ResultCallback<int[]> {
	private final TaskAppInfo appInfo;
	final AppInstalledService service;

	AppInstalledCallback(AppInstalledService service, TaskAppInfo taskAppInfo) {
		this.service = service;
		appInfo = taskAppInfo;
	}

	@Override
	public void onResult(int statusCode, int[] data) {
		// The reply needs at least two elements. A null reply, or a value of zero or less, changes
		// nothing, and statusCode is not consulted.
		if (data != null && data[1] > 0) {
			NotificationHelper.showPointsNotification(service);

			service.taskAppDao.updateUploadState(appInfo.packageName, "1");
			service.installedApps.remove(appInfo);

			// The amount in data[1] is added to the stored total for the current mid.
			new PersonDbHelper(QclxApp.getAppContext()).updateIntegral(SettingsStore.getMid(service), data[1]);

			Intent intent = new Intent();
			intent.setAction("service_upload_qc");
			service.sendBroadcast(intent);
		}
	}

}
