/*
 * Weibo login: builds an AuthUserInfo of type "weibo" from the profile map and reports it to the
 * callback; isAppInstalled checks the SINA platform.
 */
package com.selrelor.better.auth;

import android.app.Activity;
import android.content.Intent;

import com.selrelor.better.bean.AuthUserInfo;

import java.util.Map;

public class WeiboAuth extends ThirdPartyAuth {

    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";

    public WeiboAuth(Activity mActivity, AuthCallback callback) {
        super(mActivity, callback);
    }

    @Override
    public void parseUserInfo(Map<String, String> platInfo) {
        AuthUserInfo userInfo = new AuthUserInfo();
        userInfo.type = "weibo";
        // profile_image_url, screen_name, access_token and uid must all be in the map.
        // AuthInfoListener adds no token for this platform, so access_token has to arrive with the
        // profile data. A missing key throws NullPointerException.
        userInfo.iconUrl = platInfo.get("profile_image_url").toString();
        userInfo.name = platInfo.get("screen_name").toString();
        userInfo.token = platInfo.get("access_token").toString();
        userInfo.uid = platInfo.get("uid").toString();
        callback.onAuthSuccess(userInfo);
    }

    @Override
    public boolean isAppInstalled() {
        return shareApi.isInstall(activity, com.umeng.socialize.bean.SHARE_MEDIA.SINA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
