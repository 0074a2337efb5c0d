/*
 * Handles the login reply for LoginActivity. A completed reply is parsed into a UserBean and
 * stamped with the current time. It is then stored in BaseConfig, in LoginPrefs and in the JSON
 * cache under its simple class name, and first-run prefs are marked as logged in. MainActivity
 * opens before the login screen is backed out of. An onSuccess reply carries an error code that is
 * matched to a toast.
 */
package com.selrelor.better.activity;

import android.content.Intent;

import com.selrelor.better.R;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.FirstRunPrefs;
import com.selrelor.better.util.JsonCache;
import com.selrelor.better.util.LoginPrefs;
import com.selrelor.better.util.ToastUtils;

class LoginCallback implements ResponseCallback {

	final LoginActivity activity;
	
	LoginCallback(LoginActivity act) {
		activity = act;
	}
	
	@Override
	public void onSuccess(Object result) {
		onLoginError((String)result);
	}

	@Override
	public void onComplete(Object result) {
		onLoginSuccess((String)result);
	}

	public void onLoginSuccess(String string) {
		if (string != null) {
			com.umeng.a.g.b(activity.activity, "login_success");
			UserBean user = JsonParser.fromJson(string, UserBean.class);
			// The timestamp is set before any store, so every saved copy carries the login time.
			user.setTimeStamp(System.currentTimeMillis());
			BaseConfig.getInstance().setUserBean(user);
 
			LoginPrefs.getInstance(activity).saveUser(user);
			JsonCache.saveObject(activity.activity, user, user.getClass().getSimpleName());
            FirstRunPrefs prefs = FirstRunPrefs.getInstance(activity.activity.getApplicationContext());
            prefs.setLoggedIn(true);
			Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
			activity.startActivity(intent);
			activity.onBackPressed();
		}
	}
	
	public void onLoginError(String error) {
		// Codes are matched by substring in the listed order, so the first listed code found wins;
		// 400102 also switches to the register panel, and an unmatched code shows nothing.
		if (error.contains("500101")) {
			ToastUtils.showShortToast(activity.getApplicationContext(), R.string.server_error);
		} else if (error.contains("400102")) {
			activity.showRegisterPanel();
			ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_user_exists);
		} else if (error.contains("400107")) {
			ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_user_not_exists);
		} else if (error.contains("400104")) {
			ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_password);
		}
	}

	@Override
	public void onError(ErrorServerException e) {
		if (e != null) {
			ToastUtils.showShortToast(activity.getApplicationContext(), e.getErrorMessage());
		}
	}
}
