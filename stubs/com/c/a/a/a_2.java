/*
 * Stand-in for the download library's configuration (com.c.a.a.a_2; not served): the folder
 * downloads are written to and the number of parallel downloads. Built with a_2.a_3 (the builder:
 * a(File) folder, a(int) threads, a() build). The static a(Context, String) gives a folder of the
 * app's storage.
 */
package com.c.a.a;

import android.content.Context;

import java.io.File;

public class a_2 {
	public final File dir;
	public final int threads;

	a_2(File dir, int threads) {
		this.dir = dir;
		this.threads = threads;
	}

	/** The folder path under the app's external files folder (its files folder if none), created. */
	public static File a(Context context, String path) {
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(root, path);
		dir.mkdirs();
		return dir;
	}

	public static class a_3 {
		private final Context context;
		private File dir;
		private int threads = 3;

		public a_3(Context context) {
			this.context = context;
		}

		public a_3 a(File dir) {
			this.dir = dir;
			return this;
		}

		public a_3 a(int threads) {
			this.threads = Math.max(1, threads);
			return this;
		}

		public a_2 a() {
			return new a_2(dir != null ? dir : a_2.a(context, "/download"), threads);
		}
	}
}
