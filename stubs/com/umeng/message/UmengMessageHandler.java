/*
 * Stand-in for Umeng push's message handler (vendor SDK, not served). PushAgent hands each
 * delivered message to handleMessage: a custom message goes to dealWithCustomMessage, a
 * notification message is built by getNotification and posted through the NotificationManager.
 * Apps subclass it (the app's PushMessageHandler) and override the methods below.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {
	static final String TAG = "UmengPush";
	static final String CHANNEL_ID = "umeng_push";

	/** Handles one delivered message; returns the id of the posted notification, or 0 if none. */
	public int handleMessage(Context context, a_2 msg) {
		if (a_2.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
			dealWithCustomMessage(context, msg);
			return 0;
		}
		Notification notification = getNotification(context, msg);
		if (notification == null) {
			return 0;
		}
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		ensureChannel(manager);
		int id = msg.msg_id.length() > 0 ? msg.msg_id.hashCode() : (int) System.currentTimeMillis();
		manager.notify(id, notification);
		return id;
	}

	/** A custom (silent) message: nothing is shown unless the app overrides this. */
	public void dealWithCustomMessage(Context context, a_2 msg) {
		Log.d(TAG, "custom message not handled: " + msg.u);
	}

	/** The default notification: title, text, ticker and the app's icons; closes when tapped. */
	public Notification getNotification(Context context, a_2 msg) {
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
		builder.setContentTitle(msg.n).setContentText(msg.o).setTicker(msg.m)
				.setSmallIcon(getSmallIconId(context, msg)).setAutoCancel(true);
		Bitmap large = getLargeIcon(context, msg);
		if (large != null) {
			builder.setLargeIcon(large);
		}
		return builder.build();
	}

	/** The app's launcher icon as a bitmap, or null if the app has none. */
	public Bitmap getLargeIcon(Context context, a_2 msg) {
		try {
			Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
			int w = Math.max(1, icon.getIntrinsicWidth());
			int h = Math.max(1, icon.getIntrinsicHeight());
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			icon.setBounds(0, 0, w, h);
			icon.draw(canvas);
			return bitmap;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The app's icon resource, or the platform's chat icon if the app declares none. */
	public int getSmallIconId(Context context, a_2 msg) {
		int icon = context.getApplicationInfo().icon;
		return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
	}

	static void ensureChannel(NotificationManager manager) {
		if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
	}
}
