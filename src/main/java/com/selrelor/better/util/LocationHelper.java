/*
 * Connects an AMap map to AMap's location client and to a GpsManager that watches the GPS switch,
 * forwarding results to a LocationCallback. setupMap registers this object as the map's
 * LocationSource. The map then calls activate, which lazily creates, configures and starts the
 * client, and deactivate, which stops and destroys it. Each successful fix reaches the callback
 * first and then the map's listener. GPS switch changes reach the callback through
 * LocationStatusForwarder.
 */
package com.selrelor.better.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.selrelor.better.R;

public class LocationHelper implements AMapLocationListener, LocationSource {
    public interface LocationCallback {

        void onStatusChanged(int gpsStatus);

        void onLocationUpdated(AMapLocation location);
    }

    private final Context context;
    private GpsManager permissionHelper;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    /**
     * Package-private so LocationStatusForwarder can read it; it may be null, and each use checks.
     */
    LocationCallback callback = null;

    /**
     * Field initializers run before the constructor body, so this is ready when it is passed to
     * GpsManager.
     */
    private GpsManager.GpsListener statusListener = new LocationStatusForwarder(this);
    /**
     * Set by activate and cleared by deactivate; fixes are dropped while it is null.
     */
    private OnLocationChangedListener listener;

    public LocationHelper(Context context, Activity activity, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        permissionHelper = new GpsManager(activity,
                statusListener);
    }

    /**
     * Stops the client without destroying it, so resume can restart it.
     */
    public void stop() {
        if (permissionHelper !=null) {
            permissionHelper.stopLocating();
        }
        if (locationClient != null) {
            locationClient.stopLocation(); // 停止定位
        }
    }

    /**
     * Returns whether GPS is on; when it is, GPS status watching and updates start.
     */
    public boolean checkPermission() {
        boolean hasPermission = permissionHelper.isGpsEnabled();
        if (hasPermission) {
            permissionHelper.startLocating();
        }
        return hasPermission;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive while the map has no listener are dropped, successful ones included.
        // Error codes other than 0 are only logged.
        if (listener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                if (callback !=null) {
                    callback.onLocationUpdated(amapLocation);
                }
                listener.onLocationChanged(amapLocation);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener locationChangedListener) {
        this.listener = locationChangedListener;
        // A repeated activate only swaps the listener and does not start a second client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);//设置定位模式：仅设备
            // Requests a fix every 5000 ms.
            clientOption.setInterval(5000L);
            clientOption.setKillProcess(true);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        listener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            // Frees the client; setting the field to null lets the next activate build a new one.
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Both pause and resume do nothing after deactivate, because the client is then null.
     */
    public void pause() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public void resume() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * Unregisters the GPS switch receiver; called when the screen is destroyed.
     */
    public void release() {
        permissionHelper.release();
    }

    public void setupMap(AMap map) {
        map.setLocationSource(this);//定位资源 
        map.getUiSettings().setMyLocationButtonEnabled(false);//隐藏定位按钮
        map.setMyLocationEnabled(true);//显示我的位置图层
        map.setMyLocationType(1);
        // The marker rotation is taken from the camera bearing once, at setup.
        float bearing = map.getCameraPosition().bearing;
        map.setMyLocationRotateAngle(bearing);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Color.alpha(0) is 0, so the accuracy circle fill is transparent and strokeWidth 0 drops
        // its border. The anchor (0.5, 1) puts the icon's bottom center on the position.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location))
                .strokeWidth(0)
                .radiusFillColor(Color.alpha(0))
                .anchor(0.5f, 1);
        map.setMyLocationStyle(myLocationStyle);
    }
}
