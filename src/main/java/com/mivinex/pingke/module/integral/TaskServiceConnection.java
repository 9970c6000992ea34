/*
 * Once the download service binds, registers the activity's download callback under
 * TaskActivity.logTag; disconnects are ignored.
 */
package com.mivinex.pingke.module.integral;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivinex.pingke.service.CallbackRegistrar;

class TaskServiceConnection implements ServiceConnection {
    final TaskActivity activity;

    TaskServiceConnection(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // If the binder is not a CallbackRegistrar the cast throws, the catch only prints it,
            // and no callback is registered.
            CallbackRegistrar binder = (CallbackRegistrar) service;
            binder.registerListener(TaskActivity.logTag, activity.downloadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
