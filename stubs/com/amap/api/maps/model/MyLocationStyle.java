/*
 * Stand-in for AMap's MyLocationStyle (AMap map SDK, not served): the look of the my-location dot.
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {
	private BitmapDescriptor icon;
	private float strokeWidth = 1f;
	private int radiusFillColor = 0x33000000;
	private float anchorU = 0.5f;
	private float anchorV = 0.5f;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.radiusFillColor = color;
		return this;
	}

	public MyLocationStyle anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}
}
