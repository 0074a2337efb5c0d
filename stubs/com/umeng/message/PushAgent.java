/*
 * Stand-in for Umeng's PushAgent (vendor push service, not served). No push server is reached:
 * registration makes a local device id, enable/disable and aliases are kept in memory, and a
 * message handed in by a test or the launcher (deliver / click) goes to the handlers the app
 * registered (setMessageHandler / setNotificationClickHandler) while push is enabled; with a push
 * service class set (setPushIntentServiceClass), custom messages go to that service instead, its
 * Intent carrying the message JSON in the "body" extra.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.a.a_2;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class PushAgent {
	private static PushAgent instance;
	/** The timeout passed to sendSoTimeout, in seconds (0 until set). */
	public static int soTimeout = 0;

	private final Context context;
	private boolean debugMode = true;
	private boolean enabled = true;
	private boolean started = false;
	private String registrationId;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private Class<? extends UmengBaseIntentService> serviceClass;
	/** alias type -> alias */
	private final Map<String, String> aliases = new LinkedHashMap<String, String>();

	private PushAgent(Context context) {
		this.context = appOf(context);
	}

	static Context appOf(Context context) {
		return context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** One agent per application (a new Application, as in a new test, gets a fresh agent). */
	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != appOf(context)) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void sendSoTimeout(Context context, int seconds) {
		soTimeout = seconds;
	}

	/** Called once per app start: marks the app as started for push statistics. */
	public void onAppStart() {
		started = true;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> cls) {
		serviceClass = cls;
	}

	/** Turns push on and registers the device; the callback gets the id on the main thread. */
	public void enable(final IUmengRegisterCallback callback) {
		enabled = true;
		final String id = register();
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onRegistered(id);
				}
			});
		}
	}

	public void enable() {
		enabled = true;
		register();
	}

	public void disable() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return registrationId != null;
	}

	/** Binds an alias of the given type to this device; false while the device is unregistered. */
	public synchronized boolean addAlias(String alias, String type) {
		if (!isRegistered() || alias == null || type == null) {
			return false;
		}
		aliases.put(type, alias);
		return true;
	}

	public synchronized String getAlias(String type) {
		return aliases.get(type);
	}

	/**
	 * Delivers a message as the push channel would: ignored while push is disabled, otherwise handed
	 * to the push service (custom messages, when a service class is set) or to the message handler.
	 * Returns the posted notification's id (0 for none or a custom message).
	 */
	public int deliver(a_2 msg) {
		if (!enabled) {
			return 0;
		}
		if (serviceClass != null && a_2.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
			Intent intent = new Intent(context, serviceClass);
			intent.putExtra("body", msg.raw.toString());
			context.startService(intent);
			return 0;
		}
		return messageHandler.handleMessage(context, msg);
	}

	/** The user taps the notification of msg: handed to the click handler. */
	public void click(a_2 msg) {
		clickHandler.handleMessage(context, msg);
	}

	private synchronized String register() {
		if (registrationId == null) {
			String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			registrationId = md5(context.getPackageName() + ":" + (device != null ? device : "device"));
		}
		return registrationId;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return Integer.toHexString(text.hashCode());
		}
	}
}
