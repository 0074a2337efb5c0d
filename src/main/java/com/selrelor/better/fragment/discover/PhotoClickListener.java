/*
 * Opens the photo viewer for a weibo's single image, passing the first entry of its URL array and
 * start position 0.
 */
package com.selrelor.better.fragment.discover;

import android.view.View;

import com.selrelor.better.activity.PhotoViewsActivity;

class PhotoClickListener implements View.OnClickListener {

    private final WeiboListAdapter owner;
    private final String[] pics;

    PhotoClickListener(WeiboListAdapter weiboListAdapter, String[] strings) {
        this.owner = weiboListAdapter;
        pics = strings;
    }

    public void onClick(View v) {
        PhotoViewsActivity.start(
                owner.context, pics[0], 0);
    }
}
