/*
 * Runs the APK download off the main thread and reports to the service handler: 1 when
 * downloadFile returns a positive count, 2 on any exception.
 */
package com.mivinex.pingke.service;

import com.mivinex.pingke.common.util.FileUtils;

/**
 *Apk下载, 不做MD5校对.
 */
class ApkDownloadRunnable implements Runnable{

	final ApkDownloadService service;

	ApkDownloadRunnable(ApkDownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if(service.downloadFile(service.appUrl, FileUtils.apkFile.toString())>0){
				service.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			service.handler.sendEmptyMessage(2);
		}
	}
}
