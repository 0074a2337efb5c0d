package com.selrelor.better.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by GpsManager for android.location.PROVIDERS_CHANGED: when the user switches GPS off
 * the listener gets GPS_DISABLED at once; switched on, it gets SIGNAL_NONE until the status
 * listener counts satellites.
 */
class GpsProviderChangedReceiver extends BroadcastReceiver {

    final GpsManager gpsManager;

    GpsProviderChangedReceiver(GpsManager gpsManager) {
        this.gpsManager = gpsManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (gpsManager.listener == null) {
            return;
        }
        if (gpsManager.isGpsEnabled()) {
            gpsManager.listener.onGpsStateChanged(GpsManager.SIGNAL_NONE);
        } else {
            gpsManager.listener.onGpsStateChanged(GpsManager.GPS_DISABLED);
        }
    }
}
