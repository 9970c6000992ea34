/*
 * Delivers DownloadTaskService status messages on the handler's thread. Code 0 tells the task's
 * callback it started and stores the DOWNLOADING status; code 1 reports success; code 2 reports
 * failure and stores ERROR. Codes 1 and 2 then remove the task from downloadTasks by url and stop
 * the service when no tasks remain.
 */
package com.mivinex.pingke.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.type.DownLoadStatus;
import com.mivinex.pingke.model.vo.DownloadTask;

@SuppressLint("HandlerLeak") final class TaskServiceHandler extends Handler {

	final DownloadTaskService    service;

	/**
	 * Only the first service argument is kept.
	 */
	public TaskServiceHandler(DownloadTaskService service, DownloadTaskService serv) {
        this.service = service;
    }
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// With no queued tasks the service stops and the message is dropped, whatever its code.
		if (service.downloadTasks.size() == 0) {
		    service.stopSelf();
		    return;
		}
		DownloadTask task = (DownloadTask) msg.getData().getSerializable("task");
		if (task != null) {
		    Logger.log("devlog", "DownloadTaskService->MyHandler, mTaskQueue size : " + service.downloadTasks.size());
		    // 0:开始下载, 1:下载完成, 2:下载失败
		    switch (msg.what) {
    		    case 0:
    		        // The DOWNLOADING status is written only when a callback is registered for the
    		        // id, so tasks without one keep their earlier status.
    		        if(service.callbacks.get(task.id) != null) {
    		        	service.callbacks.get(task.id).onStart(task.url, task.rId);
    		            task.status = DownLoadStatus.DOWNLOADING.ordinal();
    		            service.database.updateTask(task);
    		        }
    		        break;
    		    case 1:
    		        Logger.log("devlog", "mListeners.get(task.id) : " + service.callbacks.get(task.id));
    		        Logger.log("devlog", "task.id : " + task.id);
    		    	if(service.callbacks.get(task.id) != null) {
    		    		// rId is passed as the position; the success path does not update the
    		    		// stored task.
    		    		service.callbacks.get(task.id).onSuccess(task.url, task.rId, task.localPath, task.themeId, task.themeType);
    		        }
    		    	// Tasks are keyed by url, so removing by url ends every entry for that url.
    		    	service.downloadTasks.remove(task.url);
    		        if(service.downloadTasks.size() == 0) {
    		            service.stopSelf();
    		        }
    		        break;
    		    case 2:
    		        if(service.callbacks.get(task.id) != null) {
    		        	service.callbacks.get(task.id).onFailure(task.url, task.rId, task.localPath);
    		            // The ERROR status is likewise stored only when a callback exists.
    		            task.status = DownLoadStatus.ERROR.ordinal();
    		            service.database.updateTask(task);
    		        }
    		        service.downloadTasks.remove(task.url);
    		        if(service.downloadTasks.size() == 0) {
    		            service.stopSelf();
    		        }
    		        break;
    		    default:
    		        break;
		    }
		}
	}
}
