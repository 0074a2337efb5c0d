package com.selrelor.better.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device facts for the device string of the signed header (ChannelUtils). Every value is a
 * plain string without "|"; a value the device does not give is an empty string (the IMEI falls
 * back to ChannelUtils.EMPTY_IMEI).
 */
public class DeviceUtils {

    private static final String WLAN_ADDRESS_FILE = "/sys/class/net/wlan0/address";

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String clean(String value) {
        return value == null ? "" : value.replace("|", "").trim();
    }

    /** IMEI, or ChannelUtils.EMPTY_IMEI when unknown or not permitted (a SecurityException). */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = telephony(context);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (RuntimeException e) {
            AppLogger.error("DeviceUtils", "no phone state permission");
        }
        id = clean(id);
        return id.length() == 0 ? ChannelUtils.EMPTY_IMEI : id;
    }

    /** IMSI of the SIM card. */
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm == null ? "" : clean(tm.getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The phone number of line 1 when the SIM carries it. */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm == null ? "" : clean(tm.getLine1Number());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** MAC address of the wlan0 interface, read from sysfs. */
    public static String getWlanMacAddress() {
        File file = new File(WLAN_ADDRESS_FILE);
        if (!file.exists()) {
            return "";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            return clean(reader.readLine());
        } catch (IOException e) {
            return "";
        } finally {
            JsonCache.closeQuietly(reader);
        }
    }

    /** Screen resolution as "width*height" in pixels. */
    public static String getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getModel() {
        return clean(Build.MODEL);
    }

    /** Android release, e.g. "5.1". */
    public static String getReleaseVersion() {
        return clean(Build.VERSION.RELEASE);
    }

    /** versionCode of this app, 0 if the package is unknown. */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
