/*
 * Dialog button listener that opens the system wireless settings for a result under request code
 * 1004; any failure to start it is printed and ignored.
 */
package com.mivinex.pingke.frame.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsListener implements DialogInterface.OnClickListener {
    final LuncherActivity activity;
    WirelessSettingsListener(LuncherActivity act) { activity = act; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            activity.startActivityForResult(wifiSettingsIntent, 1004);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
