/*
 * Connects BaseThemeActivity to the theme service: on connect it stores the binder as themeService
 * and registers activity.downloadListener under activity.themeType, printing any registration
 * error.
 */
package com.mivinex.pingke.module.theme;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.service.CallbackRegistrar;

class ThemeServiceConnection implements ServiceConnection {

        final BaseThemeActivity activity;

        ThemeServiceConnection(BaseThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Logger.info(activity.logTag, "BaseGridActivity$mServiceConn->onServiceConnected");
            // The binder must implement CallbackRegistrar; the cast sits outside the try, so a
            // mismatch throws here.
            activity.themeService = (CallbackRegistrar) binder;
            try {
                activity.themeService.registerListener(activity.themeType, activity.downloadListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
