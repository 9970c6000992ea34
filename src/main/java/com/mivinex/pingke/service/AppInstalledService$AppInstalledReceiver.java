/*
 * Handles an installed-package broadcast for the owning AppInstalledService by matching the
 * package against the service's task apps. If the package is already recorded as uploaded, it is
 * checked with the server at once. Otherwise the app is queued in installedApps, stamped with its
 * install time, saved with upload state "0", and a timer is armed to run AppInstalledTimerTask
 * later.
 */
package com.mivinex.pingke.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivinex.pingke.model.vo.TaskAppInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

@SuppressLint("SimpleDateFormat")
public class AppInstalledService$AppInstalledReceiver extends BroadcastReceiver {

    final AppInstalledService service;

    public AppInstalledService$AppInstalledReceiver(
            AppInstalledService service
    ) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String installedPackageName = intent.getStringExtra("packageName");
        // Only the first task app with a matching package name is handled; the break below ends
        // the search.
        for (int i = 0; i < service.taskApps.size(); i++) {
            if (!installedPackageName.equals(service.taskApps.get(i).packageName)) {
                continue;
            }

            if (service.taskAppDao.isUploaded(installedPackageName)) {
                service.checkTaskApp(service.taskApps.get(i));
            } else {
                service.installedApps.add( service.taskApps.get(i));
                // The true argument makes the timer thread a daemon. The task fires once after
                // 360000 ms, which is 6 minutes, and the timer is kept in service.timers so
                // CancelTimerReceiver can cancel it.
                Timer timer = new Timer(true);
                timer.schedule(new AppInstalledTimerTask(this.service), 360000L);
                service.timers.add(timer);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // This is the same object that was just appended, so the time and state written
                // below also show through taskApps.
                TaskAppInfo timerTask =  service.installedApps.get( service.installedApps.size()
                        - 1);
                timerTask.installedTime = (sdf.format(new Date(System.currentTimeMillis())));
                timerTask.isUpload = "0";
                service.taskAppDao.saveApp( service.installedApps.get( service.installedApps.size() -
                        1));
            }
            break;
        }

    }

}
