/*
 * Stand-in for AMap's Marker (AMap map SDK, not served): a marker the map holds. showInfoWindow
 * asks the map's InfoWindowAdapter for the window's view, which the map then keeps.
 */
package com.amap.api.maps.model;

public final class Marker {
	/** Shows a marker's info window; the map implements it. */
	public interface Host {
		void showInfoWindow(Marker marker);
	}

	private final Host map;
	private final MarkerOptions options;

	public Marker(Host map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
