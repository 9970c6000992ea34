/*
 * Downloads one task's file into the style directory on a worker thread and reports status codes
 * to DownloadTaskService.sendStatus: 0 before the transfer, 1 on success or when the file already
 * passes its md5 check, 2 on any exception. The file on disk is always recreated empty before a
 * download, so downloadFile writes into a fresh file.
 */
package com.mivinex.pingke.service;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.model.vo.DownloadTask;

import java.io.File;

class DownloadRunnable implements Runnable {

    final DownloadTaskService    service;
    
    private DownloadTask task = null;
    
    public DownloadRunnable(DownloadTaskService service, DownloadTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The local name comes from the task url, so two tasks with the same url share one
            // file.
            File filedir = new File(PathConfig.styleDir, DeviceUtils.getFileName(task.url));
            if (!filedir.exists()) {
                filedir.createNewFile();
            } else {
                // An existing file that passes the md5 check is reported as done at once and no
                // download starts.
                if (FileUtils.checkFileMd5(task.url, task.md5)) {
                    service.sendStatus(1, task);
                    return;
                } else {
                    // A file that fails the check is deleted and recreated so the download starts
                    // from an empty file.
                    filedir.delete();
                    filedir.createNewFile();
                }
            }
            
            // The content length here is only logged; nothing else uses it.
            Logger.log("devlog", "DownloadTaskService->DownloadRunnable, url : " + task.url + ", content length : " + service.getContentLength2(task.url));
            service.sendStatus(0, task);
            boolean result = service.downloadFile(task, filedir);
            Logger.log("devlog", "result==>" + result);
            // A false result reports no status from this method.
            if (result) {
                service.sendStatus(1, task);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including file creation, reports code 2 for the task.
            service.sendStatus(2, task);
        }
    }
}
