/*
 * Stand-in for the crash-report library's CrashReporter (com.library.crash; not served): made by
 * getInstance, it becomes the uncaught-exception handler. A crash's stack trace is written to
 * <files dir>/crash/crash-<time>.txt, then the crash goes on to the handler that was there before.
 * release() puts the old handler back.
 */
package com.library.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
	private static CrashReporter instance;

	private final Context context;
	private final File dir;
	private final Thread.UncaughtExceptionHandler previous;
	private boolean installed;

	private CrashReporter(Context context) {
		this.context = context;
		dir = new File(context.getFilesDir(), "crash");
		previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		installed = true;
	}

	/** One reporter per application; a new Application (as in a new test) replaces the old one. */
	public static synchronized CrashReporter getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance != null && instance.context != app) {
			instance.release();
		}
		if (instance == null) {
			instance = new CrashReporter(app);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		write(thread, e);
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}

	/** Writes the report; returns its file, or null if it could not be written. */
	File write(Thread thread, Throwable e) {
		dir.mkdirs();
		File file = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
		try {
			PrintWriter out = new PrintWriter(new FileOutputStream(file));
			try {
				out.println("thread: " + thread.getName());
				out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
				e.printStackTrace(out);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException io) {
			Log.e("CrashReporter", "cannot write " + file, io);
			return null;
		}
	}

	/** Gives the uncaught-exception handler back to the one there before. */
	public synchronized void release() {
		if (installed) {
			if (Thread.getDefaultUncaughtExceptionHandler() == this) {
				Thread.setDefaultUncaughtExceptionHandler(previous);
			}
			installed = false;
		}
		if (instance == this) {
			instance = null;
		}
	}
}
