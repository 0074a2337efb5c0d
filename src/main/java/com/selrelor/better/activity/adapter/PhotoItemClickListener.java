/*
 * Opens the photo viewer at the tapped index of a weibo's picture grid, passing the weibo's whole
 * originalPicPath text and that index.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.activity.PhotoViewsActivity;
import com.selrelor.better.bean.discover.WeiboBean;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final CourseWeiboAdapter parent;
    final int position;
    final WeiboBean weibo;

    PhotoItemClickListener(CourseWeiboAdapter parent, int position, WeiboBean weibo) {
        this.parent = parent;
        this.position = position;
        this.weibo = weibo;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int pos, long id) {
        // Only taps whose index is below the stored position open the viewer: with position 3,
        // items 0 to 2 open and item 3 does nothing.
        if (position > pos) {
            PhotoViewsActivity.start(parent.activity, weibo.originalPicPath, pos);
        }
    }

}
