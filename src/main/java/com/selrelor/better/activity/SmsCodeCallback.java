/*
 * Handles the SMS-code request from LoginActivity. A completed reply's JSON "smscode" is stored as
 * registerCode. An onSuccess reply is an error string matched by substring to a toast, and
 * transport errors show the exception's message. Both failure paths reset the SMS button.
 */
package com.selrelor.better.activity;

import com.selrelor.better.R;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeCallback implements ResponseCallback {

	final LoginActivity activity;
	
	SmsCodeCallback(LoginActivity act) {
		activity = act;
	}
	@Override
	public void onSuccess(Object result) {
		onSmsLoginError((String)result);
	}

	@Override
	public void onComplete(Object result) {
		onSmsCodeReceived((String)result);
	}

	public void onSmsCodeReceived(String string) {
		if (string != null) {
			try {
				JSONObject object = new JSONObject(string);
				// A missing key or bad JSON throws, which leaves registerCode unchanged and skips
				// the following call.
				activity.registerCode = object.getString("smscode");
				com.umeng.a.g.b(activity.activity, "login_code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void onSmsLoginError(String error) {
		if (error != null) {
			// Checked in order, so only the first listed code found is shown; 400102 also opens
			// the register panel.
			if (error.contains("500101")) {
				ToastUtils.showShortToast(activity.getApplicationContext(), R.string.server_error);
			} else if (error.contains("400102")) {
				activity.showRegisterPanel();
				ToastUtils.showShortToast(activity.getApplicationContext(),
						R.string.error_user_exists);
			} else if (error.contains("400107")) {
				ToastUtils.showShortToast(activity.getApplicationContext(),
						R.string.error_user_not_exists);
			} else if (error.contains("400104")) {
				ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_password);
			} else if (error.contains("400133")) {
				ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_sms_invalid);
			} else if (error.contains("400134")) {
				ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_sms_wrong);
			}

			activity.resetSmsButton();
		}
	}

	@Override
	public void onError(ErrorServerException e) {
		if (e != null) {
			ToastUtils.showShortToast(activity.getApplicationContext(), e.getErrorMessage());
		}
		// This sits outside the null check, so the button resets even without an exception.
		activity.resetSmsButton();
	}
}
