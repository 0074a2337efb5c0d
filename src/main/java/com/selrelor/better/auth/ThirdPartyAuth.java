/*
 * Base class for platform logins. authorize starts OAuth with an AuthListener, which calls
 * fetchUserInfo on success. That requests the profile with an AuthInfoListener, which hands the
 * data to the subclass's parseUserInfo, and parseUserInfo reports an AuthUserInfo to the callback.
 */
package com.selrelor.better.auth;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

import java.util.Map;

public abstract class ThirdPartyAuth {
    protected Activity activity;
    protected final UMShareAPI shareApi;
    protected AuthCallback callback;

    public ThirdPartyAuth(Activity mActivity, AuthCallback authcallback) {
        activity = mActivity;
        callback = authcallback;
        shareApi = UMShareAPI.get(activity);
    }

    /**
     * 授权
     */
    public void authorize(com.umeng.socialize.bean.SHARE_MEDIA mp) {
        shareApi.doOauthVerify(activity, mp, new AuthListener(
                this, mp));
    }

    /**
     * 获取用户信息
     */
    final void fetchUserInfo(com.umeng.socialize.bean.SHARE_MEDIA mp, String token) {
        // Called by AuthListener with the token it received; the token travels inside
        // AuthInfoListener so it can be put back into the profile map.
        shareApi.getPlatformInfo(activity, mp, new AuthInfoListener(
                this, token));
    }

    /**
     * 解析用户信息
     * 
     * @param platInfo
     */
    public abstract void parseUserInfo(Map<String, String> platInfo);

    /**
     * Activity结果回调
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean isAppInstalled();
}
