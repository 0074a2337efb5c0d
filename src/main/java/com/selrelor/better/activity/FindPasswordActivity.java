/*
 * Drives a password-reset screen. Tapping the get-code button with a non-empty phone field starts
 * a 60-second countdown, disables the button and sends the number to ApiRequests.requestSmsCode
 * with a FindPasswordCallback built on this activity. resetGetCodeButton cancels the countdown and
 * makes the button tappable again with retry text. The reset button swaps to the commit layout
 * only while commitReady is true, and onDestroy cancels the timer.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selrelor.better.R;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.ToastUtils;
import com.selrelor.better.view.EditTextWithCancelIcon;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity {
	private Button resetButton;
	private RelativeLayout resetLayout;
	private EditTextWithCancelIcon phoneInput;
	/**
	 * Whether the reset button shows the commit layout; false by default.
	 */
	private boolean commitReady = false;
	EditText securityCodeInput;
	Button getCodeButton;
	/**
	 * 60000 ms at 1000 ms per tick gives 60 ticks; the timer is handed this activity.
	 */
	CountDownTimer countDownTimer = new FindPasswordCountDownTimer(this,
			60000, 1000);
	private RelativeLayout commitLayout;
	private EditTextWithCancelIcon newPasswordInput;
	private EditTextWithCancelIcon confirmPasswordInput;

	@Override
	protected void initViews(Bundle inst) {
		setContentView(R.layout.activity_find_pwd);
		resetButton = (Button) findViewById(R.id.btn_reset_pwd);
		resetLayout = (RelativeLayout) findViewById(R.id.reset_layout);
		phoneInput = (EditTextWithCancelIcon) findViewById(R.id.find_password_phone);
		securityCodeInput = (EditText) findViewById(R.id.ed_security_code);
		getCodeButton = (Button)findViewById(R.id.btn_get_code);
		commitLayout = (RelativeLayout) findViewById(R.id.find_password_commit_layout);
		newPasswordInput = (EditTextWithCancelIcon) findViewById(R.id.reset_password);
		confirmPasswordInput = (EditTextWithCancelIcon) findViewById(R.id.reset_password_again);
	}

	@Override
	protected void bindListeners() {
		resetButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy so no pending tick reaches views of a destroyed
		// activity.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_reset_pwd) {
			if (commitReady) {
				onCommit();
			}
		}else if (v.getId() == R.id.btn_get_code){
			// An empty phone field only shows a toast: the timer, the button and the network are
			// left untouched.
			if(TextUtils.isEmpty(phoneInput.getText().toString())){
				ToastUtils.showShortToast(activity, Integer.valueOf(R.string.login_tips));
			}else{
				// The timer starts and the button is disabled before the request goes out, so
				// further taps cannot send a second request during the countdown.
				countDownTimer.start();
				getCodeButton.setEnabled(false);
				requestSecurityCode();
			}
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestSecurityCode(){
		Map<String ,Object> params = new HashMap<String, Object>();
		params.put("mobileNo",phoneInput.getText().toString());
		ApiRequests.requestSmsCode(activity, params, new FindPasswordCallback(this));
	}

	/**
	 * Package-private, so other classes in this package, such as the timer and callback this
	 * activity creates, can call it. Cancelling a timer that has already finished is harmless for
	 * CountDownTimer.
	 */
	final void resetGetCodeButton() {
		countDownTimer.cancel();
		getCodeButton.setText("重新获取验证码");
		getCodeButton.setEnabled(true);
	}

	/**
	 * INVISIBLE hides the reset layout but keeps its space in the parent, while the commit layout
	 * appears and the get-code button is relabelled to commit.
	 */
	private void onCommit() {
		commitLayout.setVisibility(View.VISIBLE);
		resetLayout.setVisibility(View.INVISIBLE);
		getCodeButton.setText(R.string.commit);
	}
}
