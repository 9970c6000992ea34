/*
 * Tracks task apps from install to server verification and offers no binding. onCreate registers
 * three broadcast receivers that share this service's lists: one replaces taskApps, one reacts to
 * an installed package by verifying it or queueing it with a timer, and one cancels the first
 * timer. taskAppDao stores each app's install time and upload state. checkTaskApp reports a
 * package to the server through ServerApi, and onDestroy unregisters all three receivers.
 */
package com.mivinex.pingke.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.db.TaskAppTableHelper;
import com.mivinex.pingke.model.vo.TaskAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AppInstalledService extends Service {
    private static final String TAG = AppInstalledService.class.getSimpleName();
    List<TaskAppInfo> taskApps = new ArrayList<TaskAppInfo>();
    List<TaskAppInfo> installedApps = new ArrayList<TaskAppInfo>();
    /**
     * Timers armed by AppInstalledReceiver, each appended in the same step as an installedApps
     * entry.
     */
    List<Timer> timers = new ArrayList<Timer>();
    TaskAppTableHelper taskAppDao;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        taskAppReceiver = new AppInstalledService$TaskAppReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("you_mi_task_app_qc");
        registerReceiver(taskAppReceiver, intentFilter);

        installedReceiver = new AppInstalledService$AppInstalledReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("app_installed_qc");
        registerReceiver(installedReceiver, intentFilter);

        cancelTimerReceiver = new AppInstalledService$CancelTimerReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("cancelTimer_qc");
        registerReceiver(cancelTimerReceiver, intentFilter);

        // This is assigned after the receivers are registered. Receivers registered without a
        // Handler run on the main thread, so none of them can run before onCreate returns.
        taskAppDao = new TaskAppTableHelper(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(installedReceiver);
        unregisterReceiver(taskAppReceiver);
        unregisterReceiver(cancelTimerReceiver);
    }

    private AppInstalledService$AppInstalledReceiver installedReceiver;

    private AppInstalledService$TaskAppReceiver taskAppReceiver;

    private AppInstalledService$CancelTimerReceiver cancelTimerReceiver;

    /**
     * app激活任务验证
     */
    final synchronized void checkTaskApp(TaskAppInfo taskApp) {
        try {
            // The callback is given this service and the task app; any exception thrown by the
            // call is printed and swallowed.
            ServerApi.pointFromTask(taskApp.packageName, TAG, new AppInstalledCallback(this, taskApp));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
