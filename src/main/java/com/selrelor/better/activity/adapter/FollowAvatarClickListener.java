/*
 * Opens the home page of the user shown in a follow row when its avatar is tapped. It uses the
 * adapter's context and the user id captured when the row was bound.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.HomePageActivity;
import com.selrelor.better.bean.UserBean;

class FollowAvatarClickListener implements View.OnClickListener {
    final FollowAdapter adapter;
    final UserBean user;

    FollowAvatarClickListener(FollowAdapter adapter, UserBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        HomePageActivity.start(adapter.context, user.getUserId());
    }
  
}
