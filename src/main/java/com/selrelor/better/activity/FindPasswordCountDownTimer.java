/*
 * Countdown for the password-recovery get-code button. Each tick shows the whole seconds left,
 * truncated, so 59999 ms displays 59; on finish the retry label returns and the button is
 * re-enabled.
 */
package com.selrelor.better.activity;

import android.os.CountDownTimer;

class FindPasswordCountDownTimer extends CountDownTimer {

	final FindPasswordActivity activity;
	
	FindPasswordCountDownTimer(FindPasswordActivity act, long millis, long countDownInterval) {
		super(millis, countDownInterval);
		activity = act;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setText(millisUntilFinished/1000 + " 秒后重新获取");
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText("重新获取验证码");
		activity.getCodeButton.setEnabled(true);
	}
}
