/*
 * A Runnable holding an Activity and a message, used to show a long toast on the UI thread through
 * ToastUtils.postLongToast.
 */
package com.selrelor.better.util;

import android.app.Activity;

final class LongToastTask implements Runnable {
	final Activity activity;
	final Object message;
	
	LongToastTask(Activity activity, Object message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		ToastUtils.showLongToast(activity, message);
	}
}
