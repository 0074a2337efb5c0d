/*
 * Shows toasts from either a string resource id or a String, skipping empty text. The post
 * variants wrap the call in ShortToastTask or LongToastTask and pass it to runOnUiThread, so they
 * can be called from any thread.
 */
package com.selrelor.better.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * An Integer is read as a string resource id and a String is used as it is; any other type, or
	 * null, gives "".
	 */
	public static String getText(Context context, Object message) {
		String text = "";
		if (message instanceof Integer) 
			text = context.getResources().getString((Integer) message);
		else if (message instanceof String)
			text = (String) message;
		return text;
	}
	
	public static void showShortToast(Context context, Object message) {
		String text = getText(context, message);
		if (!TextUtils.isEmpty(text))
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void showLongToast(Context context, Object message) {
		String text = getText(context, message);
		if (!TextUtils.isEmpty(text))
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * post显示一条Toast消息
	 * 
	 * @param activity
	 * @param message
	 */
	public static void postShortToast(Activity activity, Object message) {
		// runOnUiThread runs the task immediately when called on the UI thread, and queues it
		// otherwise.
		activity.runOnUiThread(new ShortToastTask(activity, message));
	}
	
	/**
	 * post显示一条Toast消息
	 * 
	 * @param activity
	 * @param message
	 */
	public static void postLongToast(Activity activity, Object message) {
		activity.runOnUiThread(new LongToastTask(activity, message));
	}
}
