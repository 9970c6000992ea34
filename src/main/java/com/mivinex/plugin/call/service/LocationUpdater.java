/*
 * LocationListener that stores each new longitude and latitude in AppPrefs and then tells
 * LocationHelper and PopupManager to refresh. The prefs are written before either refresh call, so
 * both run after the new coordinates are stored. The provider and status callbacks only log. It
 * holds the CallService it was built with and uses it as the context for every lookup.
 */
package com.mivinex.plugin.call.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.mivinex.plugin.call.common.download.PopupManager;
import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.util.LocationHelper;

class LocationUpdater implements LocationListener {
    final CallService service;

    LocationUpdater(CallService serviceParam) {
        this.service = serviceParam;
    }

    @Override
    public void onLocationChanged(Location location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();

        Logger.debug(CallService.TAG, "longitude==>" + longitude);
        Logger.debug(CallService.TAG, "latitude==>" + latitude);
        AppPrefs.getInstance(service).setLongitude(longitude);
        AppPrefs.getInstance(service).setLatitude(latitude);

        LocationHelper.getInstance(service).update();
        PopupManager.getInstance(service).onLocationUpdated();
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.debug(CallService.TAG, "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.debug(CallService.TAG, "onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.debug(CallService.TAG, "onStatusChanged");
    }
}
