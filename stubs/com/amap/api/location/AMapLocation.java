/*
 * Stand-in for AMap's AMapLocation (AMap location SDK, not served): an android.location.Location
 * with AMap's error code (0 = a good fix) and error text.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	/** The app lacks the location permission. */
	public static final int ERROR_CODE_NO_PERMISSION = 12;
	/** The device's GPS is switched off. */
	public static final int ERROR_CODE_GPS_OFF = 13;

	private final int errorCode;
	private final String errorInfo;

	/** A good fix. */
	public AMapLocation(Location fix) {
		super(fix);
		errorCode = 0;
		errorInfo = "success";
	}

	/** A failure. */
	public AMapLocation(String provider, int errorCode, String errorInfo) {
		super(provider);
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
