/*
 * Stand-in for AMap's MapView (AMap 3D map SDK; a vendor map renderer, not served): a plain view
 * that draws no map (a flat background). Its AMap keeps markers, lines and the camera. The
 * lifecycle calls the app forwards are honoured: the camera is saved and restored, the map counts
 * as loaded on the first resume, and destroying the view switches the location layer off.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class MapView extends View {
	private final AMap map;
	private boolean resumed = false;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		BitmapDescriptorFactory.init(context);
		setBackgroundColor(0xFFE8E4D8); // plain land colour: the view shows where the map is
		map = new AMap(this);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			map.restore(savedInstanceState);
		}
	}

	public void onResume() {
		resumed = true;
		map.onLoaded();
	}

	public void onPause() {
		resumed = false;
	}

	public void onSaveInstanceState(Bundle outState) {
		map.save(outState);
	}

	public void onDestroy() {
		map.setMyLocationEnabled(false);
	}
}
