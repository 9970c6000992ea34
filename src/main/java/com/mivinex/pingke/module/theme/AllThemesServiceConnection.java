/*
 * Connects AllThemesActivity to a theme service. When the connection comes up, the binder is cast
 * to CallbackRegistrar and stored on the activity, and the activity's download listener is
 * registered for its theme type.
 */
package com.mivinex.pingke.module.theme;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivinex.pingke.service.CallbackRegistrar;

class AllThemesServiceConnection implements ServiceConnection {

    final AllThemesActivity activity;

    AllThemesServiceConnection(AllThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.themeService = (CallbackRegistrar) service;

        try {
            // themeType and downloadListener must already be set on the activity. An exception is
            // only printed, which leaves themeService set but no listener registered.
            activity.themeService.registerListener(activity.themeType, activity.downloadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
