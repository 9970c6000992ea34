/*
 * Replaces the service's whole task-app list with the parcelable list carried in the "taskApp"
 * extra, which AppInstalledReceiver then searches.
 */
package com.mivinex.pingke.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstalledService$TaskAppReceiver extends BroadcastReceiver {

    final AppInstalledService service;

    public AppInstalledService$TaskAppReceiver(
            AppInstalledService service
    ) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
         service.taskApps = intent.getParcelableArrayListExtra("taskApp");
    }
}
