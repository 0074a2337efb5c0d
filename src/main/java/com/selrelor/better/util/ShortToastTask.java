/*
 * A Runnable holding an Activity and a message, used to show a short toast on the UI thread
 * through ToastUtils.postShortToast.
 */
package com.selrelor.better.util;

import android.app.Activity;

final class ShortToastTask implements Runnable {
	final Activity activity;
	final Object message;
	ShortToastTask(Activity activity, Object message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		ToastUtils.showShortToast(activity, message);
	}
}
