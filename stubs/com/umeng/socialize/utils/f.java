/*
 * Stand-in for Umeng social's log helper (com.umeng.socialize.utils.f; vendor SDK, not served):
 * b is the SDK's debug switch, a(tag, msg) writes a debug line to android.util.Log while it is on.
 */
package com.umeng.socialize.utils;

import android.util.Log;

public class f {
	public static boolean b = false;

	public static void a(String tag, String msg) {
		if (b) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
