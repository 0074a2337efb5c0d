/*
 * Stand-in for AMap's BitmapDescriptorFactory (AMap map SDK, not served): makes marker images from
 * a resource, a bitmap or a hue. Resources are read through the context MapView hands it (init).
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptorFactory {
	private static Context context;

	private BitmapDescriptorFactory() {
	}

	/** Called by MapView and the location client with the app's context. */
	public static void init(Context c) {
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
	}

	public static BitmapDescriptor fromResource(int resId) {
		if (context == null) {
			throw new IllegalStateException("no MapView created yet");
		}
		Drawable d = context.getResources().getDrawable(resId, context.getTheme());
		int w = Math.max(1, d.getIntrinsicWidth());
		int h = Math.max(1, d.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, w, h);
		d.draw(new Canvas(bitmap));
		return new BitmapDescriptor(bitmap);
	}

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap);
	}

	/** A round pin of the given hue (0-360 degrees). */
	public static BitmapDescriptor defaultMarker(float hue) {
		int size = 32;
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.HSVToColor(new float[] { ((hue % 360) + 360) % 360, 1f, 1f }));
		new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f - 1, paint);
		return new BitmapDescriptor(bitmap);
	}
}
