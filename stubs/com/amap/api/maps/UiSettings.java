/*
 * Stand-in for AMap's UiSettings (AMap map SDK, not served): which map controls are shown. The map
 * draws nothing, so these are only kept.
 */
package com.amap.api.maps;

public final class UiSettings {
	private boolean zoomControlsEnabled = true;
	private boolean myLocationButtonEnabled = false;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
