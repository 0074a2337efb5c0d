/*
 * Stand-in for AMap's MarkerOptions (AMap map SDK, not served): what a marker looks like and where.
 */
package com.amap.api.maps.model;

public final class MarkerOptions {
	private BitmapDescriptor icon;
	private boolean draggable;
	private LatLng position;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
