/*
 * Second step of a third-party login: it receives the platform's profile data and hands it to the
 * owner's parseUserInfo.
 */
package com.selrelor.better.auth;

import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class AuthInfoListener implements UMAuthListener {
        final ThirdPartyAuth owner;
        final String token;

        AuthInfoListener(ThirdPartyAuth owner, String token) {
            this.owner = owner;
            this.token = token;
        }

        @Override
        public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int action,
                Map<String, String> data) {
            // qq和微信手动放入授权时得到的access_token
            if (platform == com.umeng.socialize.bean.SHARE_MEDIA.QQ || platform == com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN) {
                data.put("access_token", token);
            }
            // The QQ and WeChat parsers read "access_token" from this map. Weibo's map passes
            // through as received, so its token must come with the profile data.
            owner.parseUserInfo(data); // 分析此信息
        }

        /**
         * Errors and cancellations do nothing, so the auth callback is never reached from them.
         */
        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int action) {
        }

    }
