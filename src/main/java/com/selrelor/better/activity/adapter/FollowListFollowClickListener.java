/*
 * Follows or unfollows the row's user by flipping the adapter-wide followBean.followed flag,
 * calling the matching adapter request with the user id, and redrawing the list.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.bean.UserBean;

class FollowListFollowClickListener implements View.OnClickListener {
	final UserBean user;
	final FollowListAdapter adapter;

	FollowListFollowClickListener(final FollowListAdapter adapter, final UserBean userBean) {
		this.adapter = adapter;
		this.user = userBean;
	}

	@Override
	public void onClick(View v) {
		if (adapter.followBean.followed) {
			// The flag is flipped before the request, so the redraw at the end already shows the
			// new state.
			adapter.followBean.followed = !adapter.followBean.followed;
			adapter.unfollowUser(user.getUserId());
		} else {
			adapter.followBean.followed = !adapter.followBean.followed;
			adapter.followUser(user.getUserId());
		}
		adapter.notifyDataSetChanged();
	}
}
