/*
 * Passes GpsManager switch-state changes to the owning LocationHelper's callback, reading that
 * field on each call and skipping it when null.
 */
package com.selrelor.better.util;

class LocationStatusForwarder implements GpsManager.GpsListener {

    private final LocationHelper owner;

    LocationStatusForwarder(LocationHelper locationHelper) {
        this.owner = locationHelper;
    }

    @Override
    public void onGpsStateChanged(int gpsStatus) {
        if (owner.callback != null) {
            owner.callback.onStatusChanged(gpsStatus);
        }
    }
}
