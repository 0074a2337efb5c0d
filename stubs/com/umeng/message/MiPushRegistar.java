/*
 * Stand-in for Umeng's Xiaomi push channel registrar (vendor SDK, not served). The Xiaomi channel
 * only applies on Xiaomi devices; registering does nothing here.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Build;

public class MiPushRegistar {
	/** True on a Xiaomi device, the only kind that has the Xiaomi push channel. */
	public static boolean checkDevice(Context context) {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static void register(Context context, String appId, String appKey) {
	}
}
