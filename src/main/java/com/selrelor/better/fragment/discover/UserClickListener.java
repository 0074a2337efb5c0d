/*
 * Opens a user's home page by user id from a weibo author's avatar; for a weibo bound without user
 * info, the tap does nothing.
 */
package com.selrelor.better.fragment.discover;

import android.view.View;

import com.selrelor.better.activity.HomePageActivity;
import com.selrelor.better.bean.UserBean;

class UserClickListener implements View.OnClickListener {

    private final WeiboListAdapter owner;
    private final UserBean user;

    UserClickListener(WeiboListAdapter weiboListAdapter, UserBean userBean) {
        this.owner = weiboListAdapter;
        user = userBean;
    }

    public void onClick(View v) {
        if (user != null) {
            HomePageActivity.start(
                    owner.context, user.getUserId());
        }
    }
}
