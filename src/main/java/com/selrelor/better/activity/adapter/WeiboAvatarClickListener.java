/*
 * Opens the home page of the weibo's author, given as a UserBean, using its user id and the
 * WeiboDetailAdapter's context.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.HomePageActivity;
import com.selrelor.better.bean.UserBean;

class WeiboAvatarClickListener implements View.OnClickListener {
	final UserBean user;
	final WeiboDetailAdapter adapter;

	WeiboAvatarClickListener(final WeiboDetailAdapter adapter, final UserBean user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		HomePageActivity.start(adapter.context, user.getUserId());
	}
}
