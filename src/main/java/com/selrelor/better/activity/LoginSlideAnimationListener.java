/*
 * Animation listener that slides the other form into view over 500 ms when an outgoing form's
 * animation starts. If the animated view is the login layout, the register form slides in from one
 * of its own widths to the right. Otherwise the login form slides in from one width to the left.
 * Repeat and end do nothing.
 */
package com.selrelor.better.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.selrelor.better.R;

class LoginSlideAnimationListener implements Animation.AnimationListener {

	final LoginActivity activity;
	final View view;
	
	LoginSlideAnimationListener(LoginActivity act, View v) {
		activity = act;
		view = v;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		if (view.getId() == R.id.ll_login) {
			activity.registerForm.setVisibility(View.VISIBLE);
			TranslateAnimation animationSlideIn = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			animationSlideIn.setDuration(500);
			activity.registerForm.startAnimation(animationSlideIn);
		} else {
			activity.loginForm.setVisibility(View.VISIBLE);
			TranslateAnimation animationSlideIn = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			animationSlideIn.setDuration(500);
			activity.loginForm.startAnimation(animationSlideIn);
		}

		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}
}
