package com.selrelor.better.util;

import android.location.GnssStatus;

/**
 * GNSS状态回调（Android 7.0+）：数出参与定位的卫星数，交给GpsManager换算成信号强度
 */
class GnssStatusCallback extends GnssStatus.Callback {

    final GpsManager gpsManager;

    GnssStatusCallback(GpsManager gpsManager) {
        this.gpsManager = gpsManager;
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        int count = 0;
        for (int i = 0; i < status.getSatelliteCount(); i++) {
            if (status.usedInFix(i)) {
                count++;
            }
        }
        gpsManager.reportSatellitesInFix(count);
    }

    @Override
    public void onStopped() {
        // the GNSS engine stopped: no satellites are used any more (or GPS was switched off)
        gpsManager.reportSatellitesInFix(0);
    }
}
