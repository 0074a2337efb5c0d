/*
 * Stand-in for AMap's location client (AMap location SDK; a vendor positioning service, not
 * served). It hands on to the device: android.location.LocationManager's GPS provider, at the
 * option's interval, so the device (or Robolectric's location shadow) drives the fixes. Each fix
 * comes to the listener on the main thread as an AMapLocation with error code 0; a missing
 * permission or a switched-off GPS comes as one AMapLocation with an error code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class AMapLocationClient {
	private final LocationManager manager;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started = false;

	private final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(new AMapLocation(location));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
			deliver(new AMapLocation(provider, AMapLocation.ERROR_CODE_GPS_OFF, "GPS关闭"));
		}
	};

	public AMapLocationClient(Context context) {
		BitmapDescriptorFactory.init(context);
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/** Applies at the next startLocation. */
	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		if (started) {
			return;
		}
		try {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f,
					gpsListener, Looper.getMainLooper());
			started = true;
			if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				deliver(new AMapLocation(LocationManager.GPS_PROVIDER, AMapLocation.ERROR_CODE_GPS_OFF, "GPS关闭"));
			}
		} catch (SecurityException e) {
			deliver(new AMapLocation(LocationManager.GPS_PROVIDER, AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限"));
		}
	}

	public void stopLocation() {
		if (started) {
			manager.removeUpdates(gpsListener);
			started = false;
		}
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void deliver(AMapLocation location) {
		AMapLocationListener l = listener;
		if (l != null) {
			l.onLocationChanged(location);
		}
	}
}
