/*
 * Location listener for Main2Activity that logs GPS provider status changes and queries the last
 * known location when a provider is enabled. New locations and disabled providers run no code.
 */
package com.selrelor.better.activity;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

class GpsLocationListener implements LocationListener {
    
    final Main2Activity activity;
    
    GpsLocationListener(Main2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLocationChanged(Location location) {
    }
    
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Status values other than the three handled constants match no case and log nothing.
        switch (status) {
            case LocationProvider.AVAILABLE:
                // 当前GPS状态为「可见」状态
                Log.i("GpsActivity", "当前GPS状态为可见状态");
                break;
            case LocationProvider.OUT_OF_SERVICE:
                // 当前GPS状态为「服务区外」状态
                Log.i("GpsActivity", "当前GPS状态为服务区外状态");
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                // 当前GPS状态为暂停服务状态
                Log.i("GpsActivity", "当前GPS状态为暂停服务状态");
                break;
        }
    }
    
    @Override
    public void onProviderEnabled(String provider) {
        // The provider name passed in by the system is used directly as the lookup key.
        activity.locationManager.getLastKnownLocation(provider);
    }
    
    @Override
    public void onProviderDisabled(String provider) {
    }
    
}
