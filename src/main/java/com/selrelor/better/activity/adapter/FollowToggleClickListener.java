/*
 * Handles taps on a follow row's button. It flips the item's followed flag, sends an unfollow or a
 * follow request through the adapter, and redraws the list at once, before the server answers.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.bean.UserBean;

class FollowToggleClickListener implements View.OnClickListener {

    final FollowAdapter adapter;
    final boolean followed;
    final FollowBean follow;
    final UserBean user;

    FollowToggleClickListener(FollowAdapter adapter, 
                        boolean followed, FollowBean follow, UserBean user) {
        this.adapter = adapter;
        this.followed = followed;
        this.follow = follow;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The branch follows the state captured at bind time, not the current flag, while both
        // branches flip follow.followed; in a mode other than 2 the row draws from following,
        // which these branches do not change.
        if(followed) {
            follow.followed = !follow.followed;
            adapter.unfollow(adapter.currentHolder, user.getUserId());
        } else {
            follow.followed = !follow.followed;
            adapter.follow(adapter.currentHolder, user.getUserId());
        }
        adapter.notifyDataSetChanged();
    }

}
