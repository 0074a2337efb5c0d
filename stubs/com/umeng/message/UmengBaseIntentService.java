/*
 * Stand-in for Umeng push's base intent service (vendor SDK, not served). The push channel starts
 * the app's subclass (MyPushIntentService) with the message JSON in the "body" extra; the work is
 * done in a(Context, Intent) (the SDK's onMessage), which the subclass overrides.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			a(this, intent);
		}
	}

	/** onMessage: the base only logs the arrival of the message body. */
	protected void a(Context context, Intent intent) {
		Log.d(UmengMessageHandler.TAG, "push message received: " + intent.getStringExtra("body"));
	}
}
