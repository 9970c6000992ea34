/*
 * Turns DownloadService status messages into listener calls and notifications on the handler's
 * thread. Each message carries a serialized task under "task", and the listener is looked up by
 * that task's id. Start and progress go straight to the listener. Completion posts a notification
 * that opens the package installer for the downloaded apk, launches the installer, drops the task
 * and stops the service once none remain. Failure posts a notification that opens WebViewActivity
 * and does the same cleanup; any other code stops the service.
 */
package com.mivinex.pingke.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.module.personal.WebViewActivity;

import java.io.File;
import java.lang.ref.WeakReference;

final class DownloadServiceHandler extends Handler {
	final DownloadService    owner;

    /**
     * Held weakly so a message arriving after the service is collected is ignored rather than
     * touching it.
     */
    WeakReference<DownloadService> serviceRef;
    
    public DownloadServiceHandler(DownloadService service, DownloadService serv) {
        this.owner = service;
        serviceRef = new WeakReference<DownloadService>(serv);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        DownloadService service = serviceRef.get();
        if(service != null) {
            DownloadService$DownloadTask task = (DownloadService$DownloadTask) msg.getData().getSerializable("task");
            // A task without an id gets no listener, so only notifications and cleanup happen for
            // it.
            DownloadListener2 listener = task.id == null ? null : owner.downloadListeners.get(task.id);
            // 0:下载完成, 1:下载失败, 2:开始下载, 3:下载进度
            switch (msg.what) {
                case 2:
                    if(listener != null) {
                        listener.onStart(task.url, task.position);
                    }
                    break;
                case 3:
                    if(listener != null) {
                        // Progress value travels in arg1 of the message.
                        listener.onProgress(task.url, task.position, msg.arg1);
                    }
                    break;
                case 0:
                    try {
                        task.builder.setAutoCancel(true);
                        // The apk is looked up as titleId plus ".apk" in the download directory;
                        // titleId is also the notification id.
                        File file = new File(PathConfig.downloadDir, task.titleId + ".apk");
                        Uri uri = Uri.fromFile(file);
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

                        PendingIntent contentIntent = PendingIntent.getActivity(service, 0, installIntent, 0);
                        task.builder.setContentTitle(task.title);
                        task.builder.setContentText(QclxApp.getAppContext().getString(2131165457));
                        task.builder.setContentIntent(contentIntent);
                        // Notifying with titleId replaces the notification already shown for this
                        // task.
                        service.notificationManager.notify(task.titleId, task.builder.build());
                        
                        // The flag is needed because the activity is started from a service rather
                        // than an activity.
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        owner.startActivity(installIntent);
                        
                        service.tasks.remove(task);
                        // The service stops only after its last task is removed, so concurrent
                        // downloads keep it alive.
                        if(service.tasks.size() == 0) {
                            service.stopSelf();
                        }
                        if(listener != null) {
                            // Success always reports type 0 and the task's taskId.
                            listener.onSuccess(task.url, task.position, file.getAbsolutePath(), task.taskId, 0);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        // On an error the task is still dropped, but the service is not stopped
                        // and the listener is not told.
                        if(task != null) {
                        	service.tasks.remove(task);
                        }
                    }
                    break;
                case 1:
                    task.builder.setContentTitle(task.title);
                    task.builder.setContentText(QclxApp.getAppContext().getString(2131165407));
                    // Tapping the failure notification opens WebViewActivity instead of an
                    // installer.
                    PendingIntent pending = PendingIntent.getActivity(service, 0, new Intent(service, WebViewActivity.class), 0);
                    task.builder.setContentIntent(pending);
                    service.notificationManager.notify(task.titleId, task.builder.build());
                    
                    service.tasks.remove(task);
                    if(service.tasks.size() == 0) {
                        service.stopSelf();
                    }
                    if(listener != null) {
                        listener.onFailure(task.url, task.position, null);
                    }
                    break;
                default:
                    service.stopSelf();
                    break;
            }
        }
    }
}
