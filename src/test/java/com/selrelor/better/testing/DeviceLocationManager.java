package com.selrelor.better.testing;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's location manager: an Android 15 phone still serves the GpsStatus API to this targetSdk-23 app,
 * where Robolectric's shadow refuses it above API 30. Tests hand it the satellites the sky gives.
 */
@Implements(LocationManager.class)
public class DeviceLocationManager extends ShadowLocationManager {
    private final List<GpsStatus.Listener> gpsStatusListeners = new CopyOnWriteArrayList<>();
    private GnssStatus status = new GnssStatus.Builder().build();

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.add(listener);
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus reuse) {
        return GpsStatus.create(status, 0);
    }

    /** The receiver sees `visible` GPS satellites, `used` of them in the fix; the listeners hear of it. */
    public void simulateSatellites(int used, int visible) {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int i = 0; i < visible; i++) {
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30f, 45f, 90f, true, true, i < used,
                    false, 0f, false, 0f);
        }
        status = builder.build();
        for (GpsStatus.Listener listener : gpsStatusListeners) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }
}
