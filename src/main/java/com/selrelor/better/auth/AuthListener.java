/*
 * First step of a third-party login: when authorization completes, it takes the access token and
 * asks the owner to fetch the profile with it.
 */
package com.selrelor.better.auth;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class AuthListener implements UMAuthListener {
        final ThirdPartyAuth owner;
        final com.umeng.socialize.bean.SHARE_MEDIA platform;

        AuthListener(ThirdPartyAuth owner, com.umeng.socialize.bean.SHARE_MEDIA platform) {
            this.owner = owner;
            this.platform = platform;
        }

        @Override
        public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int action,
                Map<String, String> data) {
            // Only a non-null "access_token" moves the flow on; a null map or a missing or null
            // token ends it silently.
            if (data != null) {
                if (data.containsKey("access_token")) {
                    String token = data.get("access_token");
                    if (token != null) {
                        Toast.makeText(owner.activity, "授权成功...",
                                Toast.LENGTH_SHORT).show();
                        // Uses the platform given at construction, not the one passed to this
                        // callback.
                        owner.fetchUserInfo(this.platform, token); // 获取用户信息
                    }
                }
            }
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Throwable t) {
            // Failure only shows a toast; the auth callback is not reached.
            Toast.makeText(owner.activity, "授权失败", Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int action) {
        }

    }
