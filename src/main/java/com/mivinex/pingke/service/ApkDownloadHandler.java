/*
 * Turns the download worker's result codes into what the user sees, on this handler's thread. Code
 * 1 points the service's notification at an install intent for the downloaded APK, starts
 * installation and stops the service. Code 2 shows a failure notice and stops the service, and
 * other codes are ignored.
 */
package com.mivinex.pingke.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.velmemex.ccd.R;
import com.mivinex.pingke.common.util.FileUtils;

/**
 * 处理Apk下载结果: 成功则安装, 失败则提示.
 *
 */
class ApkDownloadHandler extends Handler {

	final ApkDownloadService service;

	ApkDownloadHandler(ApkDownloadService service) {
		this.service = service;
	}

	@Override
	public void  handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 下载成功安装，并且取消通知栏提示
			Uri uri = Uri.fromFile(FileUtils.apkFile);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			service.pendingIntent = PendingIntent.getActivity(service, 0, installIntent, 0);
			// Plain assignment replaces any flags set earlier, leaving only auto-cancel.
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			
			service.notification.setLatestEventInfo(service, service.appName, service.getString(R.string.app_download_ok), service.pendingIntent);
			// Both branches post under the same id, so each replaces the entry already shown
			// instead of adding another.
			service.notificationManager.notify(R.layout.activity_image, service.notification);
			service.installApk();
			
			service.stopSelf();
			break;
		case 2: // 下载失败
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notification.setLatestEventInfo(service, service.appName, service.getString(R.string.app_download_fail), null);
			service.notificationManager.notify(R.layout.activity_image, service.notification);
			
			service.stopSelf();
			break;
		}
	}
}
