/*
 * Stand-in for the logging library's LogHelper (com.logger.core.util; not served): hands debug and
 * info lines on to android.util.Log under the tag "LogHelper".
 */
package com.logger.core.util;

import android.util.Log;

public class LogHelper {
	private static final String TAG = "LogHelper";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
