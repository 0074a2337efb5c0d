/*
 * Receives the user info built once a platform login and profile fetch succeed.
 */
package com.selrelor.better.auth;

import com.selrelor.better.bean.AuthUserInfo;

public interface AuthCallback {
    public void onAuthSuccess(AuthUserInfo userInfo);
}
