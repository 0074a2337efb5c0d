/*
 * Logs GPS engine events for Main2Activity. On each satellite-status event it counts the
 * satellites used in the current fix, printing the count to standard output and showing it as a
 * toast.
 */
package com.selrelor.better.activity;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.util.Log;

import com.selrelor.better.util.ToastUtils;

import java.util.Iterator;

class GpsStatusListener implements GpsStatus.Listener {
    
    final Main2Activity activity;
    
    GpsStatusListener(Main2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            // 定位启动
            case GpsStatus.GPS_EVENT_STARTED:
                Log.i("GpsActivity", "定位启动");
                break;
            // 第一次定位
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                Log.i("GpsActivity", "第一次定位");
                break;
            // 卫星状态改变
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                Log.i("GpsActivity", "卫星状态改变");
                // 获取当前状态
                GpsStatus gpsStatus = activity.locationManager.getGpsStatus(null);
                // 获取卫星颗数的默认最大值
                int maxSatellites = gpsStatus.getMaxSatellites();
                // 创建一个迭代器保存所有卫星
                Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                int count = 0;
                // The loop ends when the satellites run out or once the count passes
                // maxSatellites. Satellites that are visible but not used in the fix are not
                // counted.
                while (iters.hasNext() && count <= maxSatellites) {
                    GpsSatellite s = iters.next();
                    if (s.usedInFix()) {
                        count++;
                    }
                }
                System.out.println("搜索到：" + count + "颗卫星");
                // The toast shows only the bare number; for example, five satellites in the fix
                // show "5".
                ToastUtils.showShortToast(activity.getApplicationContext(), "" + count);
                break;
            // 定位结束
            case GpsStatus.GPS_EVENT_STOPPED:
                Log.i("GpsActivity", "定位结束");
                break;
        }
    }
    
}
