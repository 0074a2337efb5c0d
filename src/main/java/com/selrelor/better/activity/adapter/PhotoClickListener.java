/*
 * Opens the photo viewer on the weibo's first picture URL at index 0 when a single photo is
 * tapped. photoUrls must hold at least one element, or the array access throws.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.PhotoViewsActivity;

class PhotoClickListener implements View.OnClickListener {

    final CourseWeiboAdapter parent;
    final String[] photoUrls;

    PhotoClickListener(CourseWeiboAdapter parent, String[] photoUrls) {
        this.parent = parent;
        this.photoUrls = photoUrls;
    }

    @Override
    public void onClick(View v) {
        PhotoViewsActivity.start(parent.activity, photoUrls[0], 0);
    }

}
