/*
 * Downloads one task's APK on a worker thread and reports status codes through the service. It
 * sends 2 when started, then 0 when downloadFile returns a positive size, and 1 for zero, a
 * negative size or any exception.
 */
package com.mivinex.pingke.service;

import com.mivinex.pingke.common.PathConfig;

import java.io.File;

class DownloadTaskRunnable implements Runnable {
	final DownloadService service;
	/**
	 * 下载任务
	 */
	private DownloadService$DownloadTask task = null;

	/**
	 * 构造方法
	 * 
	 * @param service
	 * @param pTask
	 */
	public DownloadTaskRunnable(DownloadService service, DownloadService$DownloadTask pTask) {
		this.service = service;
		this.task = pTask;
	}

	@Override
	public void run() {
		try {
			// 发送线程运行状态
			service.sendProgressMessage(this.task, 2, 0);
			// 创建下载文件
			File outputFile = new File(PathConfig.downloadDir, task.titleId + ".apk");
			// An existing file is left as it is here.
			if (!outputFile.exists()) {
				outputFile.createNewFile();
			}
			// 执行下载
			long downLoadSize = service.downloadFile(this.task, this.task.url, outputFile);
			// 根据下载大小发送下载状态
			if (downLoadSize > 0) {
				// 发送下载成功
				service.sendProgressMessage(this.task, 0, 0);
			} else {
				// 发送下载失败
				service.sendProgressMessage(this.task, 1, 0);
			}
		} catch (Exception e) {
			// 发送下载失败
			e.printStackTrace();
			service.sendProgressMessage(this.task, 1, 0);
		}
	}
}
