/*
 * On a cancel broadcast, cancels the first timer in the service and marks the first app in
 * installedApps as uploaded ("1") in the database. It then drops that app from installedApps; when
 * there are no timers, it does nothing.
 */
package com.mivinex.pingke.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstalledService$CancelTimerReceiver extends BroadcastReceiver {

    final AppInstalledService service;

    public AppInstalledService$CancelTimerReceiver(
            AppInstalledService service
    ) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ( service.timers.size() > 0) {
            service.timers.get(0).cancel();
            service.taskAppDao.updateUploadState( service.installedApps.get(0).packageName, "1");
            service.installedApps.remove(0);
        }
    }

}
