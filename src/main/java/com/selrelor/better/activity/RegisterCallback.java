/*
 * Handles the registration reply for LoginActivity. A completed reply is logged, parsed into a
 * UserBean stamped with the current time, and stored in BaseConfig, the JSON cache and LoginPrefs;
 * first-run prefs are then marked as logged in. First-login users go to NoviceCollectionActivity
 * and others to MainActivity, and the login screen is then left. An onSuccess reply is an error
 * code that resets the SMS button and shows a matching toast.
 */
package com.selrelor.better.activity;

import android.content.Intent;

import com.selrelor.better.R;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.FirstRunPrefs;
import com.selrelor.better.util.JsonCache;
import com.selrelor.better.util.LoginPrefs;
import com.selrelor.better.util.ToastUtils;

class RegisterCallback implements ResponseCallback {
	
	final LoginActivity activity;
	
	RegisterCallback(LoginActivity act) {
		activity = act;
	}
	@Override
	public void onSuccess(Object result) {
		onRegisterError((String)result);
	}

	@Override
	public void onComplete(Object result) {
		onRegisterSuccess((String)result);
	}
	
	public void onRegisterSuccess(String string) {
		if (string != null) {
			AppLogger.error(string);
			com.umeng.a.g.b(activity.activity, "register_success");
			UserBean user = JsonParser.fromJson(string, UserBean.class);
			user.setTimeStamp(System.currentTimeMillis());
			BaseConfig.getInstance().setUserBean(user);
			JsonCache.saveObject(activity.activity, user, user.getClass().getSimpleName());
			LoginPrefs.getInstance(activity).saveUser(user);

            FirstRunPrefs prefs = FirstRunPrefs.getInstance(activity.activity.getApplicationContext());
            prefs.setLoggedIn(true);
			Intent intent;
			// isFirstLogin picks the destination: true opens NoviceCollectionActivity, false opens
			// MainActivity.
			if (user.isFirstLogin()) {
				intent = new Intent(activity.getApplicationContext(), NoviceCollectionActivity.class);
			} else {
				intent = new Intent(activity.getApplicationContext(), MainActivity.class);
			}
			activity.startActivity(intent);
			activity.onBackPressed();
		}
	}
	
	public void onRegisterError(String error) {
		// The reset comes first, so the SMS button recovers for every error string, including
		// unlisted ones.
		activity.resetSmsButton();
		// Substring matching in the listed order; 400102 also switches to the register panel, and
		// an unmatched code shows no toast.
		if (error.contains("500101")) {
			ToastUtils.showShortToast(activity.getApplicationContext(), R.string.server_error);
		} else if (error.contains("400102")) {
			activity.showRegisterPanel();
			ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_user_exists);
		} else if (error.contains("400107")) {
			ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_user_not_exists);
		} else if (error.contains("400133")) {
			ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_sms_invalid);
		} else if (error.contains("400134")) {
			ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_sms_wrong);
		}
	}

	@Override
	public void onError(ErrorServerException e) {
		if (e != null) {
			ToastUtils.showShortToast(activity.getApplicationContext(), e.getErrorMessage());
		}
	}
}
