/*
 * Handles replies to the password-recovery SMS request for FindPasswordActivity. A completed reply
 * is parsed as JSON, and its "smscode" value is written into the activity's security-code field.
 * An onSuccess reply is treated as an error code: it is mapped to a toast and then the get-code
 * button is reset. A transport failure shows the exception's message.
 */
package com.selrelor.better.activity;

import com.selrelor.better.R;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordCallback implements ResponseCallback {

	final FindPasswordActivity activity;
	
	FindPasswordCallback(FindPasswordActivity act) {
		activity = act;
	}
	
	@Override
	public void onSuccess(Object result) {
		onRegisterError((String)result);
	}

	@Override
	public void onComplete(Object result) {
		fillSmsCode((String)result);
	}
    
    public void fillSmsCode(String result) {
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				String smsCode = object.getString("smscode");
				activity.securityCodeInput.setText(smsCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
    
	public void onRegisterError(String error) {
		if (error != null) {
			// Matching is exact on the whole string; an unlisted code shows no toast but still
			// reaches the button reset below.
			switch (error) {
			case "500101":
				ToastUtils.showShortToast(activity.getApplicationContext(), R.string.server_error);
				break;
			case "400102":
				ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_user_exists);
				break;
			case "400107":
				ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_user_not_exists);
				break;
			case "400133":
				ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_sms_invalid);
				break;
			case "400134":
				ToastUtils.showShortToast(activity.getApplicationContext(), R.string.error_sms_wrong);
				break;
			}
			activity.resetGetCodeButton();
		}
	}

	@Override
	public void onError(ErrorServerException e) {
		if (e != null) {
			ToastUtils.showShortToast(activity.getApplicationContext(), e.getErrorMessage());
		}
	}
}
