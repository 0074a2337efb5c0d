/*
 * Stand-in for AMap's CameraUpdate (AMap map SDK, not served): a change of the camera, applied to
 * the current position by AMap.moveCamera / animateCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
	abstract CameraPosition applyTo(CameraPosition current);
}
