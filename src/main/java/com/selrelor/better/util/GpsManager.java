/*
 * Wraps Android's LocationManager for one Activity and reports GPS state to a GpsListener as int
 * codes. The constructor fetches the LocationManager and registers a provider-change receiver.
 * startLocating attaches the status and location listeners, stopLocating detaches them, and
 * release unregisters the receiver, so release must be called once per instance before the
 * Activity goes away. The helper listener classes read locationManager and listener directly
 * through package access.
 */
package com.selrelor.better.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 处理GPS的功能类
 */
public class GpsManager {
    
    private static final String TAG = "GPS";
    
    /**
     * These codes are passed to GpsListener.onGpsStateChanged; GpsStatusListener picks one based
     * on how many satellites are used in the current fix.
     */
    public static final int SIGNAL_NONE = 1; // GPS信号为无状态
    public static final int SIGNAL_WEAK = 2; // GPS信号为较弱状态
    public static final int SIGNAL_STRONG = 3; // GPS信号为强状态
    public static final int GPS_DISABLED = 4; // GPS不可用状态
    
    /**
     * Package-private so that the listener classes in this package can query providers and report
     * state.
     */
    GpsListener listener = null;
    LocationManager locationManager;
    
    private Activity activity = null;
    
    // GPS定位监听器 会不断获取当前GPS信息
    private LocationListener locationListener = new GpsLocationListener(this);
    
    // GPS状态监听器 会不断监听当前GPS状态
    GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);

    // GPS开关监听器 在release时注销
    private BroadcastReceiver providerReceiver = new GpsProviderChangedReceiver(this);
    
    /**
     * @param activity 使用当前GpsManager的Activity
     * @param listener 当前GPS状态的监听器
     */
    public GpsManager(Activity activity, GpsListener listener) {
        // activity must be non-null. It supplies the LocationManager and holds the
        // PROVIDERS_CHANGED receiver registered below until release.
        this.activity = activity;
        this.listener = listener;
        locationManager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);    
        this.activity.registerReceiver(providerReceiver,
                new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }
    
    // GPS当前是否可用
    public boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // 调用系统GPS设置
    public void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Uses request code 0; the result goes to the Activity's onActivityResult, not to this
        // class.
        activity.startActivityForResult(intent, 0);
    }
    
    // 开启GPS定位和状态监听功能
    public void startLocating() {
        locationManager.addGpsStatusListener(gpsStatusListener);
        // 5000ms获取一次定位
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 1, locationListener);
    }
    
    // 停止GPS定位
    public void stopLocating() {
        // Removes the location listener and the status listener added in startLocating.
        locationManager.removeUpdates(locationListener);
        locationManager.removeGpsStatusListener(gpsStatusListener);
    }
    
    // 注销GPS开关监听器，使用者销毁时调用
    public void release() {
        // This does not stop locating; stopLocating must be called separately to detach the
        // listeners.
        activity.unregisterReceiver(providerReceiver);
    }

    public interface GpsListener {
        public void onGpsStateChanged(int state);
    }

}
