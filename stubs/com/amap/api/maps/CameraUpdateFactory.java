/*
 * Stand-in for AMap's CameraUpdateFactory (AMap map SDK, not served).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate() {
			@Override
			CameraPosition applyTo(CameraPosition current) {
				return position;
			}
		};
	}

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate() {
			@Override
			CameraPosition applyTo(CameraPosition c) {
				return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
			}
		};
	}
}
