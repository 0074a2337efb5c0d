package com.selrelor.better.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Running-service checks.
 */
public class ServiceUtils {

    /**
     * @param className the service's fully qualified class name
     * @return true when a service of this class runs in any process of the device
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || className == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
