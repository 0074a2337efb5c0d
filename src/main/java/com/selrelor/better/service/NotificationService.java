/*
 * Ties an ongoing notification to the service's lifetime: onCreate posts it under NOTIFICATION_ID
 * and onDestroy cancels that same ID, so the two must change together. buildNotification registers
 * a low-importance channel on API 26 and later before using it, and its content intent starts the
 * app's launcher activity.
 */
package com.selrelor.better.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.selrelor.better.R;

/**
 * Started and stopped by the push commands "appName:startService" / "appName:stopService"
 * (MyPushIntentService). While it runs it keeps an ongoing notification that opens the app;
 * stopping the service removes it.
 */
public class NotificationService extends Service {

    static final int NOTIFICATION_ID = 0x5e1;
    private static final String CHANNEL_ID = "better_service";

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in a field because buildNotification and onDestroy both use it, so it must be set
        // before buildNotification runs.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, buildNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept until the stop command arrives.
        return START_STICKY;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "better", NotificationManager.IMPORTANCE_LOW);
            // Re-creating an existing channel ID keeps the one channel, so repeating this on every
            // onCreate adds none.
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("better")
                .setContentText("better 正在运行")
                .setOngoing(true);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each build.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return builder.build();
    }

    @Override
    public void onDestroy() {
        notificationManager.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
