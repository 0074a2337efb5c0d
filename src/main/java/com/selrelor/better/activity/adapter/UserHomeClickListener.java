/*
 * Opens the home page of a weibo's author when the author's area is tapped, using the adapter's
 * activity and the user id captured at bind time.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.HomePageActivity;
import com.selrelor.better.bean.UserBean;

class UserHomeClickListener implements View.OnClickListener {

    final CourseWeiboAdapter parent;
    final UserBean user;

    UserHomeClickListener(CourseWeiboAdapter parent, UserBean user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // A null user makes the tap do nothing instead of throwing.
        if (user != null) {
            HomePageActivity.start(parent.activity, user.getUserId());
        }
    }

}
