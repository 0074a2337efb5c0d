/*
 * Stand-in for AMap's AMap controller (AMap 3D map SDK; a vendor map renderer, not served). It
 * draws nothing: it keeps the markers, lines, camera, my-location settings and the last fix of
 * its LocationSource, so the app's map code runs and tests can read the state.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {
	/** My-location type: centre the camera on the first fix only. */
	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 20f;

	private final MapView view;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	/**
	 * The markers and polyline lists are public only in this stub, so tests can read what the app
	 * added; AMap itself exposes no such fields.
	 */
	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

	private InfoWindowAdapter infoWindowAdapter;
	private View infoWindow;
	private Marker infoWindowMarker;
	private OnMapLoadedListener loadedListener;
	private boolean loaded = false;

	private LocationSource locationSource;
	private boolean myLocationEnabled = false;
	private boolean sourceActive = false;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private MyLocationStyle myLocationStyle = new MyLocationStyle();
	private float myLocationRotateAngle = 0f;
	private Location myLocation;
	private boolean located = false;

	private final LocationSource.OnLocationChangedListener fixListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (location == null || !sourceActive) {
				return;
			}
			myLocation = location;
			if (myLocationType != LOCATION_TYPE_LOCATE || !located) {
				located = true;
				LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
				camera = new CameraPosition(here, camera.zoom, camera.tilt, camera.bearing);
			}
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	// ---- camera

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		CameraPosition next = update.applyTo(camera);
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
		camera = new CameraPosition(next.target != null ? next.target : camera.target, zoom, next.tilt, next.bearing);
	}

	/** Nothing is drawn, so the animation ends at once: the camera moves, then onFinish. */
	public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					callback.onFinish();
				}
			});
		}
	}

	// ---- overlays

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/** Adds the markers; with moveToCenter the camera centres on the box around them. */
	public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
		ArrayList<Marker> added = new ArrayList<Marker>();
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (MarkerOptions o : options) {
			added.add(addMarker(o));
			LatLng p = o.getPosition();
			if (p != null) {
				minLat = Math.min(minLat, p.latitude);
				maxLat = Math.max(maxLat, p.latitude);
				minLng = Math.min(minLng, p.longitude);
				maxLng = Math.max(maxLng, p.longitude);
			}
		}
		if (moveToCenter && minLat <= maxLat) {
			camera = new CameraPosition(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2),
					camera.zoom, camera.tilt, camera.bearing);
		}
		return added;
	}

	/**
	 * In this stub, addPolyline only records the options and returns nothing, unlike AMap, where
	 * it draws the line and returns a Polyline.
	 */
	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	@Override
	public void showInfoWindow(Marker marker) {
		infoWindowMarker = marker;
		infoWindow = null;
		if (infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.getInfoWindow(marker);
			if (infoWindow == null) {
				infoWindow = infoWindowAdapter.getInfoContents(marker);
			}
		}
	}

	/** The view of the info window shown now (null if none), and its marker. */
	public View getShownInfoWindow() {
		return infoWindow;
	}

	// ---- loading and screenshot

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		loadedListener = listener;
		if (loaded) {
			postLoaded();
		}
	}

	void onLoaded() {
		if (!loaded) {
			loaded = true;
			postLoaded();
		}
	}

	private void postLoaded() {
		final OnMapLoadedListener l = loadedListener;
		if (l != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					l.onMapLoaded();
				}
			});
		}
	}

	/** A bitmap of the map view as it shows now (its background), at its size (1x1 before layout). */
	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				int w = Math.max(1, view.getWidth());
				int h = Math.max(1, view.getHeight());
				Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
				listener.onMapScreenShot(bitmap);
			}
		});
	}

	// ---- my location

	public void setLocationSource(LocationSource source) {
		if (sourceActive && locationSource != null && locationSource != source) {
			locationSource.deactivate();
		}
		sourceActive = false;
		locationSource = source;
		if (myLocationEnabled) {
			activateSource();
		}
	}

	/** On: the source is activated and its fixes move the my-location dot; off: it is deactivated. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			if (!sourceActive) {
				activateSource();
			}
		} else if (sourceActive) {
			sourceActive = false;
			locationSource.deactivate();
		}
	}

	private void activateSource() {
		if (locationSource != null) {
			sourceActive = true;
			located = false;
			locationSource.activate(fixListener);
		}
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setMyLocationRotateAngle(float degrees) {
		myLocationRotateAngle = degrees;
	}

	// ---- state kept across re-creation

	void save(Bundle out) {
		out.putDouble("amap.lat", camera.target.latitude);
		out.putDouble("amap.lng", camera.target.longitude);
		out.putFloat("amap.zoom", camera.zoom);
		out.putFloat("amap.tilt", camera.tilt);
		out.putFloat("amap.bearing", camera.bearing);
	}

	void restore(Bundle in) {
		if (in.containsKey("amap.lat")) {
			camera = new CameraPosition(new LatLng(in.getDouble("amap.lat"), in.getDouble("amap.lng")),
					in.getFloat("amap.zoom"), in.getFloat("amap.tilt"), in.getFloat("amap.bearing"));
		}
	}
}
