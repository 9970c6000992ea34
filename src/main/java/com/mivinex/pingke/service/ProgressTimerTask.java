/*
 * Timer tick that reports status 2 for a task while its threshold position is at most the
 * downloaded size, then purges cancelled tasks from the timer.
 */
package com.mivinex.pingke.service;

import com.mivinex.pingke.model.vo.DownloadTask;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	
    final DownloadTaskService    service;
    
    private final Timer timer;
    
    private final DownloadTask task;
    
    private final int position;
    
    ProgressTimerTask(DownloadTaskService service, int position, DownloadTask task, Timer timer) {
        this.service = service;
        this.position = position;
        this.task = task;
        this.timer = timer;
    }

	@Override
	public void run() {
		// Example: position 100 with downloadSize 50 sends nothing; downloadSize 100 or more sends
		// the report.
		if (position <= task.downloadSize) {
			service.sendStatus(2, task);
		}
		// Purge only removes already-cancelled tasks; it does not cancel this one.
		timer.purge();
	}
}
