/*
 * Opens UserFollowManagerActivity in mode 1 for the user it was built with, using that user's id
 * and the FollowListAdapter's context.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.UserFollowManagerActivity;
import com.selrelor.better.bean.UserBean;

class FollowingClickListener implements View.OnClickListener {
	final UserBean user;
	final FollowListAdapter adapter;

	FollowingClickListener(final FollowListAdapter adapter, final UserBean user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		UserFollowManagerActivity
				.start(adapter.context, 1, user.getUserId());
	}
}
