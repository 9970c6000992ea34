package com.mivinex.pingke.service;

import android.support.v4.app.NotificationCompat;

import java.io.Serializable;

/**
 * One APK download of {@link DownloadService}: what the starter asked for and the notification
 * that shows its progress. It travels in the service handler's messages within the process.
 */
public class DownloadService$DownloadTask implements Serializable {

	private static final long serialVersionUID = 1L;

	final transient DownloadService service;
	/** Label shown in the notification. */
	String title;
	/** Names the APK file and the notification. */
	int titleId;
	String url;
	/** Row of the caller's list, -1 when none. */
	int position;
	/** Key of the listener registered for this download, null when nobody listens. */
	String id;
	String taskId;
	transient NotificationCompat.Builder builder;

	DownloadService$DownloadTask(DownloadService service) {
		this.service = service;
	}
}
