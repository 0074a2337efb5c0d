/*
 * Turns satellite status events into a signal level for GpsManager's listener. It counts the
 * satellites used in the current fix and maps 0 to SIGNAL_NONE, 1 to 4 to SIGNAL_WEAK and 5 or
 * more to SIGNAL_STRONG. If the provider is off it reports GPS_DISABLED instead. All other event
 * types are ignored.
 */
package com.selrelor.better.util;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

/**
 * 状态监听器 会不断监听当前GPS信号强弱
 */
class GpsStatusListener implements GpsStatus.Listener {
    
    final GpsManager gpsManager;

    GpsStatusListener(GpsManager gpsManager){
        this.gpsManager = gpsManager;
    }
    
    @Override
    public void onGpsStatusChanged(int event) {
        
        switch (event) {
        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
            // 获取当前状态
            GpsStatus gpsStatus = gpsManager.locationManager.getGpsStatus(null);
            
            // 获取最大的卫星数（这个数只是一个预设值）
            int maxSatellites = gpsStatus.getMaxSatellites();
            
            // 创建一个迭代器保存所有卫星
            Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
            
            int count = 0;
            // The loop stops once count passes maxSatellites, so count never exceeds maxSatellites
            // + 1.
            while (iters.hasNext() && count <= maxSatellites) {
                GpsSatellite satellite = iters.next();
                count = satellite.usedInFix() ? ++count : count;
            }
            
            int signal = GpsManager.SIGNAL_NONE;
            
            // 判断信号强度
            if (!gpsManager.isGpsEnabled()) {
                signal = GpsManager.GPS_DISABLED;
                // The listener is called without a null check, so GpsManager must be constructed
                // with a non-null listener.
                gpsManager.listener.onGpsStateChanged(signal);
                break;
            }
            
            // For example, 3 satellites used in the fix give SIGNAL_WEAK, and 6 give
            // SIGNAL_STRONG.
            if (count == 0) { // 0颗星表示无信号
                signal = GpsManager.SIGNAL_NONE;
            }  else if (count > 0 && count < 5) {// 1到4颗星信号较弱
                signal = GpsManager.SIGNAL_WEAK;
            } else { // 5颗星以上信号强
                signal = GpsManager.SIGNAL_STRONG;
            }
            
            gpsManager.listener.onGpsStateChanged(signal);
            
            break;
        }
    }
}
