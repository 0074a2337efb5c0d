/*
 * Stand-in for AMap's LocationSource (AMap map SDK, not served): what feeds the map's my-location
 * layer. The map calls activate when the layer is on, and the source passes fixes to the listener.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
