/*
 * Starts a second slide-in when another animation begins. If the animated view is the comment
 * bottom view, the activity's bottomLayout is shown and slid up; for any other view,
 * commentBottomLayout is shown, commentEdit takes focus, and that bar slides up instead.
 */
package com.selrelor.better.activity.discover;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.selrelor.better.R;

class CommentBarAnimationListener implements Animation.AnimationListener {

	final WeiboDetailsActivity activity;
	final View view;

	CommentBarAnimationListener(WeiboDetailsActivity weiboDetailsActivity, View view) {
		this.activity = weiboDetailsActivity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		if (view.getId() == R.id.weibo_comment_bottom) {
			activity.bottomLayout.setVisibility(View.VISIBLE);
			// The Y offsets run from 1 to 0 of the layout's own height. The bar starts one full
			// height below its place and rises into it over 100 ms.
			TranslateAnimation ta  = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, 
					TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, 
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			ta.setDuration(100);
			activity.bottomLayout.startAnimation(ta);
		} else {
			activity.commentBottomLayout.setVisibility(View.VISIBLE);
			activity.commentEdit.requestFocus();
			TranslateAnimation ta  = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, 
					TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, 
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			ta.setDuration(100);
			activity.commentBottomLayout.startAnimation(ta);
		}
	}
}
