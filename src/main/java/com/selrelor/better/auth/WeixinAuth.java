/*
 * WeChat login: builds an AuthUserInfo of type "weixin" from the profile map and reports it to the
 * callback; isAppInstalled checks the WEIXIN platform.
 */
package com.selrelor.better.auth;

import android.app.Activity;
import android.content.Intent;

import com.selrelor.better.bean.AuthUserInfo;

import java.util.Map;

public class WeixinAuth extends ThirdPartyAuth {
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

    public WeixinAuth(Activity activity, AuthCallback callback) {
        super(activity, callback);
    }

    @Override
    public void parseUserInfo(Map<String, String> platInfo) {
        AuthUserInfo userInfo = new AuthUserInfo();
        userInfo.type = "weixin";
        // The keys differ from QQ and Weibo: headimgurl and nickname give the icon and name,
        // openid gives the uid, and access_token is the one AuthInfoListener inserted. Any missing
        // key throws NullPointerException before the callback.
        userInfo.iconUrl = platInfo.get("headimgurl").toString();
        userInfo.name = platInfo.get("nickname").toString();
        userInfo.token = platInfo.get("access_token").toString();
        userInfo.uid = platInfo.get("openid").toString();
        callback.onAuthSuccess(userInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean isAppInstalled() {
        return shareApi.isInstall(activity, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
    }
}
