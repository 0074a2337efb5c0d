/*
 * Stand-in for Umeng social's UMShareAPI (vendor sign-in/share service, not served). No platform
 * app or server is reached: signing in authorizes at once with a local identity made from the
 * platform and the device (stable, so the app's own auto-register/login path runs and a second
 * sign-in finds the same account). Results come to the listener on the main thread, as from the
 * real SDK. Authorizations are kept in memory.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
	public static final int ACTION_AUTHORIZE = 0;
	public static final int ACTION_DELETE = 1;
	public static final int ACTION_GET_PROFILE = 2;

	/** Platforms whose app counts as installed on the device (all, unless a test removes one). */
	public static final Set<SHARE_MEDIA> installed = EnumSet.allOf(SHARE_MEDIA.class);

	private static UMShareAPI instance;
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	/** Platforms signed in now. */
	public final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

	private UMShareAPI(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** One per application (a new Application, as in a new test, starts signed out). */
	public static synchronized UMShareAPI get(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new UMShareAPI(app);
		}
		return instance;
	}

	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		return installed.contains(platform);
	}

	/** Signs in: the listener gets uid and access_token of the local identity. */
	public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		final Throwable refusal = check(platform);
		if (refusal == null) {
			synchronized (authorized) {
				authorized.add(platform);
			}
		}
		final Map<String, String> data = new HashMap<String, String>();
		data.put("uid", uid(platform));
		data.put("openid", uid(platform));
		data.put("access_token", token(platform));
		data.put("expires_in", "7776000");
		post(new Runnable() {
			@Override
			public void run() {
				if (refusal != null) {
					listener.onError(platform, ACTION_AUTHORIZE, refusal);
				} else {
					listener.onComplete(platform, ACTION_AUTHORIZE, data);
				}
			}
		});
	}

	/**
	 * The signed-in user's profile, with the keys each platform gives: QQ openid/screen_name/
	 * profile_image_url, Weixin openid/nickname/headimgurl, Weibo uid/screen_name/profile_image_url/
	 * access_token. The map is mutable. Fails unless the platform was authorized first.
	 */
	public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		Throwable refusal = check(platform);
		if (refusal == null && !authorized.contains(platform)) {
			refusal = new IllegalStateException(platform + " not authorized");
		}
		final Throwable error = refusal;
		final Map<String, String> data = new HashMap<String, String>();
		String uid = uid(platform);
		String name = platform.getLabel() + "用户" + uid.substring(0, 6);
		String icon = "";
		switch (platform) {
		case WEIXIN:
		case WEIXIN_CIRCLE:
			data.put("openid", uid);
			data.put("unionid", uid);
			data.put("nickname", name);
			data.put("headimgurl", icon);
			break;
		case SINA:
			data.put("uid", uid);
			data.put("screen_name", name);
			data.put("profile_image_url", icon);
			data.put("access_token", token(platform));
			break;
		default:
			data.put("openid", uid);
			data.put("screen_name", name);
			data.put("profile_image_url", icon);
			break;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					listener.onError(platform, ACTION_GET_PROFILE, error);
				} else {
					listener.onComplete(platform, ACTION_GET_PROFILE, data);
				}
			}
		});
	}

	/** Signs out of the platform. */
	public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		synchronized (authorized) {
			authorized.remove(platform);
		}
		if (listener != null) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
				}
			});
		}
	}

	/**
	 * Results of platform apps started for sign-in or share come back here in the real SDK. The
	 * stand-in finishes every flow in-process and starts no other app, so no result is pending.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("UMShareAPI", "activity result " + requestCode + "/" + resultCode + ": no pending flow");
	}

	private Throwable check(SHARE_MEDIA platform) {
		if (platform == null) {
			return new IllegalArgumentException("no platform");
		}
		if (!PlatformConfig.isConfigured(platform)) {
			return new IllegalStateException(platform + " has no app key (PlatformConfig)");
		}
		if (!installed.contains(platform)) {
			return new IllegalStateException(platform + " app not installed");
		}
		return null;
	}

	void post(Runnable r) {
		main.post(r);
	}

	/** Stable per platform and device. */
	String uid(SHARE_MEDIA platform) {
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return md5(platform.name() + ":" + (device != null ? device : "device")).substring(0, 24);
	}

	String token(SHARE_MEDIA platform) {
		return md5("token:" + uid(platform));
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
