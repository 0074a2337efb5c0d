/*
 * QQ login: turns the profile map into an AuthUserInfo of type "qq" and reports it to the
 * callback.
 */
package com.selrelor.better.auth;

import android.app.Activity;
import android.content.Intent;

import com.selrelor.better.bean.AuthUserInfo;
import com.selrelor.better.util.AppLogger;

import java.util.Map;

public class QqAuth extends ThirdPartyAuth {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public QqAuth(Activity mActivity, AuthCallback callback) {
        super(mActivity, callback);
        activity = mActivity;
        this.callback = callback;
    }

    @Override
    public void parseUserInfo(Map<String, String> platInfo) {
        AppLogger.error(platInfo.keySet().toString());
        AuthUserInfo userInfo = new AuthUserInfo();
        // openid, access_token, profile_image_url and screen_name must all be present; a missing
        // key throws NullPointerException and the callback is not called. access_token here is the
        // value AuthInfoListener inserts for QQ.
        userInfo.uid = platInfo.get("openid").toString();
        userInfo.token = platInfo.get("access_token").toString();
        userInfo.iconUrl = platInfo.get("profile_image_url").toString();
        userInfo.name = platInfo.get("screen_name").toString();
        userInfo.type = "qq";
        callback.onAuthSuccess(userInfo);
    }

    @Override
    public boolean isAppInstalled() {
        // Answers from UMShareAPI's check for the QQ platform.
        return shareApi.isInstall(activity, com.umeng.socialize.bean.SHARE_MEDIA.QQ);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
