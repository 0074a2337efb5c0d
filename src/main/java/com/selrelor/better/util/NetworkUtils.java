package com.selrelor.better.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network state checks and the system network settings.
 */
public class NetworkUtils {

    /**
     * @param checkAll false looks at the active network only; true counts every network the
     *                 device has and is satisfied by any connected one (e.g. wifi coming up
     *                 while mobile data is still the active one)
     */
    public static boolean isNetworkAvailable(Context context, boolean checkAll) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo active = manager.getActiveNetworkInfo();
        if (active != null && active.isConnected()) {
            return true;
        }
        if (checkAll) {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            int connected = 0;
            if (infos != null) {
                for (NetworkInfo info : infos) {
                    if (info != null && info.isConnected()) {
                        connected++;
                    }
                }
            }
            return connected > 0;
        }
        return false;
    }

    /**
     * Opens the system wireless settings; falls back to the general settings screen.
     */
    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent fallback = new Intent(Settings.ACTION_SETTINGS);
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(fallback);
        }
    }
}
