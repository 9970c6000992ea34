/*
 * ServiceConnection that, once connected, stores the binder on the activity as a
 * CallbackRegistrar. It then registers the activity's download listener under the activity's
 * simple class name, the same string LazyUseRunnable uses as the id of the download tasks it
 * starts.
 */
package com.mivinex.pingke.module.lazy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.mivinex.pingke.service.CallbackRegistrar;

class DownloadServiceConnection implements ServiceConnection {

    final EntrustActivity activity;

    DownloadServiceConnection(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.downloadBinder = (CallbackRegistrar) service;
        try {
            activity.downloadBinder.registerListener(activity.simpleClassName,
                    activity.downloadListener);

            Handler h = new Handler();
            h.postDelayed(new DelayedNoopRunnable(this), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
