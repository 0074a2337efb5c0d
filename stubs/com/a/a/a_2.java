/*
 * Stand-in for the screenshot library's singleton (com.a.a.a_2; not served): a() the instance,
 * a(activity, path) draws the activity's window (its decor view) into a bitmap and saves it as a
 * JPEG at path (folders created). Returns whether the file was written.
 */
package com.a.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class a_2 {
	private static a_2 instance;

	public static synchronized a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	public boolean a(Activity activity, String path) {
		if (activity == null || path == null) {
			return false;
		}
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth();
		int h = root.getHeight();
		if (w <= 0 || h <= 0) {
			Log.w("Screenshot", "window not laid out yet");
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("Screenshot", "cannot write " + path, e);
			return false;
		}
	}
}
