/*
 * Stand-in for Umeng social's authorization listener (vendor SDK, not served): UMShareAPI reports
 * authorize, profile and de-authorize results here; action is one of UMShareAPI.ACTION_*.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
	void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

	void onError(SHARE_MEDIA platform, int action, Throwable t);

	void onCancel(SHARE_MEDIA platform, int action);
}
