/*
 * Countdown for LoginActivity's SMS code. While it runs, the get-code button is hidden and a grey
 * text shows the seconds left, e.g. 45000 ms shows 45. On finish the two swap back, the text
 * regains its red background and the button is re-enabled with a retry label.
 */
package com.selrelor.better.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;

import com.selrelor.better.R;

class LoginCountDownTimer extends CountDownTimer {

	final LoginActivity activity;
	
	LoginCountDownTimer(LoginActivity act, long millis, long countDownInterval) {
		super(millis, countDownInterval);
		activity = act;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setVisibility(View.GONE);
		activity.smsCodeText.setVisibility(View.VISIBLE);
		activity.smsCodeText.setText(millisUntilFinished/1000 + " 秒后重新获取");
		activity.smsCodeText.setBackgroundColor(Color.GRAY);
	}

	@Override
	public void onFinish() {
		activity.smsCodeText.setVisibility(View.GONE);
		activity.getCodeButton.setVisibility(View.VISIBLE);
		activity.smsCodeText.setBackgroundResource(R.color.mred);
		activity.getCodeButton.setText("重新获取验证码");
		activity.getCodeButton.setEnabled(true);
	}
}
