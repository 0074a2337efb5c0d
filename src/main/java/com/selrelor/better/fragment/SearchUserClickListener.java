/*
 * Click handler for the Discover screen's search button: each tap starts SearchUserActivity from
 * the activity held by DiscoverFragment.
 */
package com.selrelor.better.fragment;

import android.content.Intent;
import android.view.View;

import com.selrelor.better.activity.SearchUserActivity;

class SearchUserClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    SearchUserClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.activity, SearchUserActivity.class));
    }
}
