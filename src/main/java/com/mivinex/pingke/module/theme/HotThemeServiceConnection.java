/*
 * Connects the hot-themes screen to the download service. On connect it keeps the binder as the
 * activity's taskService and registers the activity's download listener for its theme source.
 * Disconnects are ignored.
 */
package com.mivinex.pingke.module.theme;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivinex.pingke.service.CallbackRegistrar;

class HotThemeServiceConnection implements ServiceConnection {
    final HotThemeActivity activity;

    HotThemeServiceConnection(HotThemeActivity hotthemeactivity) {
        activity = hotthemeactivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The cast sits outside the try, so a binder that is not a CallbackRegistrar throws here.
        activity.taskService = (CallbackRegistrar) ibinder;
        try {
            // A failing registration is only printed; taskService stays set even though no
            // listener was registered.
            activity.taskService.registerListener(activity.themeSource, activity.downloadListener);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
    }
}
