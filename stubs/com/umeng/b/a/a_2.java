/*
 * Stand-in for the Umeng SDK's log helper (com.umeng.b.a.a_2): the vendor SDK is not served; this
 * passes the app's d/e calls on to android.util.Log.
 */
package com.umeng.b.a;

import android.util.Log;

public class a_2 {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
