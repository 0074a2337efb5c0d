/*
 * Click handler for the Discover screen's publish button: it passes the hosting activity and five
 * empty strings to IntentNavigator.publishBlog.
 */
package com.selrelor.better.fragment;

import android.view.View;

import com.selrelor.better.activity.traindetail.IntentNavigator;

class DiscoverPublishClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    DiscoverPublishClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.publishBlog(fragment.getActivity(), "", "", "", "", "");
    }
}
