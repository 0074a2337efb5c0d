/*
 * Stand-in for the Umeng update agent (com.umeng.update.c_2), which would ask Umeng's servers
 * whether a newer build of the app exists. There is no update server offline, so the check compares
 * the installed version with the newest one known here (none) and reports the
 * result to the log; the app itself only starts the check (SplashActivity.checkUpdate).
 */
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class c_2 {
	private static final String TAG = "UmengUpdate";

	/** Newest version code the stand-in knows of; 0 means no newer build was published. */
	private static final int latestVersionCode = 0;

	/** Checks for an update of the calling app. */
	public static void c(Context context) {
		int current = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			current = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "package not found: " + context.getPackageName());
		}
		boolean updateAvailable = latestVersionCode > current;
		Log.i(TAG, updateAvailable ? "update available: " + latestVersionCode
				: "no update (installed " + current + ")");
	}
}
