/*
 * Stand-in for Umeng push's notification-tap handler (vendor SDK, not served). PushAgent hands a
 * tapped message to handleMessage, which follows the message's after_open: "go_activity" opens the
 * named activity, anything else launches the app. Apps subclass it (the app's PushClickHandler).
 */
package com.umeng.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.a.a_2;

public class UmengNotificationClickHandler {

	public void handleMessage(Context context, a_2 msg) {
		UTrack.getInstance(context).trackMsgClick(msg);
		if (a_2.AFTER_OPEN_GO_ACTIVITY.equals(msg.after_open)) {
			openActivity(context, msg);
		} else {
			launchApp(context, msg);
		}
	}

	/** Starts the app's launcher activity. */
	public void launchApp(Context context, a_2 msg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			Log.w(UmengMessageHandler.TAG, "no launcher activity in " + context.getPackageName());
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the activity named in the message (class name); without one, launches the app. */
	public void openActivity(Context context, a_2 msg) {
		if (msg.activity == null || msg.activity.length() == 0) {
			launchApp(context, msg);
			return;
		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(), msg.activity));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		for (java.util.Map.Entry<String, String> e : msg.B.entrySet()) {
			intent.putExtra(e.getKey(), e.getValue());
		}
		context.startActivity(intent);
	}
}
