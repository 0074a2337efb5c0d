/*
 * Stand-in for Umeng social's platform key registry (vendor SDK, not served): keeps each platform's
 * app id and secret in memory; UMShareAPI refuses to sign in on a platform without keys.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
	/** platform -> {app id, secret} */
	public static final Map<SHARE_MEDIA, String[]> keys = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

	public static void setWeixin(String appId, String appSecret) {
		keys.put(SHARE_MEDIA.WEIXIN, new String[] { appId, appSecret });
		keys.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[] { appId, appSecret });
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
		keys.put(SHARE_MEDIA.SINA, new String[] { appKey, appSecret });
	}

	public static void setQQZone(String appId, String appKey) {
		keys.put(SHARE_MEDIA.QQ, new String[] { appId, appKey });
		keys.put(SHARE_MEDIA.QZONE, new String[] { appId, appKey });
	}

	static boolean isConfigured(SHARE_MEDIA platform) {
		return keys.containsKey(platform);
	}
}
