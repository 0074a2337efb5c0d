/*
 * Opens the photo viewer on the head image URL of the user it was built with, starting at index 0
 * and using the owning FollowListAdapter's context.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.PhotoViewsActivity;
import com.selrelor.better.bean.UserBean;

class AvatarPhotoClickListener implements View.OnClickListener {
	final UserBean user;
	final FollowListAdapter adapter;

	AvatarPhotoClickListener(final FollowListAdapter adapter,
			final UserBean user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		PhotoViewsActivity.start(adapter.context, user.getHeadImageUrl(), 0);
	}
}
