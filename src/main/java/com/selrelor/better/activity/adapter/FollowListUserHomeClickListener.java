/*
 * Click listener that opens the home page of the user captured at construction, started from the
 * adapter's context.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.HomePageActivity;
import com.selrelor.better.bean.UserBean;

/**
 * A null user makes the click do nothing.
 */
class FollowListUserHomeClickListener implements View.OnClickListener {
	final UserBean user;
	final FollowListAdapter adapter;

	FollowListUserHomeClickListener(final FollowListAdapter adapter, final UserBean user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		if (user != null) {
			// The id is read at click time, so changes to the same UserBean after construction are
			// seen.
			HomePageActivity
					.start(adapter.context, user.getUserId());
		}
	}
}
