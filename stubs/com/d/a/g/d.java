/*
 * Stand-in for xUtils' log helper (com.d.a.g.d; the obfuscated xUtils jar is not served): hands
 * the app's HTTP log lines on to android.util.Log, tagged with the calling class. a = responses
 * (debug), b = headers and URLs (info), c = requests (verbose).
 */
package com.d.a.g;

import android.util.Log;

public class d {
	public static void a(String msg) {
		Log.d(tag(), String.valueOf(msg));
	}

	public static void b(String msg) {
		Log.i(tag(), String.valueOf(msg));
	}

	public static void c(String msg) {
		Log.v(tag(), String.valueOf(msg));
	}

	/** Simple name of the class that called a/b/c. */
	private static String tag() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		String name = stack.length > 2 ? stack[2].getClassName() : "xUtils";
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
