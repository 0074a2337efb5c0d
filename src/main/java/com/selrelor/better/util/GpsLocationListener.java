/*
 * Location callback that GpsManager passes to requestLocationUpdates in startLocating. Its only
 * visible effect is logging provider status changes under the "GPS" tag; location updates and
 * provider disabling do nothing.
 */
package com.selrelor.better.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

/**
 * 定位监听器 会不断监听GPS是否可用
 */
class GpsLocationListener implements LocationListener {

    /**
     * Gives these callbacks access to the owning GpsManager's LocationManager.
     */
    final GpsManager gpsManager;
    
    GpsLocationListener(GpsManager gpsManager){
        this.gpsManager = gpsManager;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        Location location = gpsManager.locationManager
                .getLastKnownLocation(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        
        // Status codes other than the three handled here produce no log.
        switch (status) {
        case LocationProvider.AVAILABLE:
            Log.i("GPS", "当前GPS状态为可见状态");
            break;
        case LocationProvider.OUT_OF_SERVICE:
            Log.i("GPS", "当前GPS状态为服务区外状态");
            break;
        case LocationProvider.TEMPORARILY_UNAVAILABLE:
            Log.i("GPS", "当前GPS状态为暂停服务状态");
            break;
        }
    }
}
