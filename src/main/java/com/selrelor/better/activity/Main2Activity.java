/*
 * At creation it checks whether the GPS provider is on. If it is off, a toast is shown and the
 * system location settings are opened, and no listener is registered. If it is on, a GPS status
 * listener is added and GPS fixes are requested at most every 1000 ms or 1 m of movement.
 * onDestroy removes both listeners. createCriteria builds a fine-accuracy, low-power criteria that
 * needs no speed, bearing, altitude or cost.
 */
package com.selrelor.better.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

public class Main2Activity extends Activity {
    private static final String TAG = "GpsActivity";

    LocationManager locationManager;

    private LocationListener locationListener = new GpsLocationListener(this);

    GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(locationListener);//在Activity退出的时候，我们移除LocationListener监听
        locationManager.removeGpsStatusListener(gpsStatusListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);//1，获得LocationManager引用

        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //2-1，我们在这里主动判断GPS有没有打开，如果没有打开，则提示用户打开
        if (!enabled) {
            Toast.makeText(this, "请开启GPS导航...", Toast.LENGTH_SHORT).show();
            //2-2，如果GPS没有打开，则弹出Intent，引导用户打开
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The GPS check runs only here in onCreate, so returning from the settings screen does
            // not register the listeners.
            startActivityForResult(intent,0);
        } else {
            //3，注册一个状态监听器
            locationManager.addGpsStatusListener(gpsStatusListener);

            //4，注册一个位置监听器
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000,1,locationListener);
        }
    }

    /**
     * Asks for fine accuracy and low power, and turns off speed, bearing, altitude and paid
     * providers.
     */
    private Criteria createCriteria() {
        Criteria criteria = new Criteria();
        // Accuracy
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // Bearing
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);

        //Altitude
        criteria.setAltitudeRequired(false);


        // Power
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

}
