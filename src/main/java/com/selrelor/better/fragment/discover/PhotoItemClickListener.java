/*
 * Opens the photo viewer from a tap in a weibo's image grid, passing the weibo's whole
 * semicolon-separated picture path and the tapped position.
 */
package com.selrelor.better.fragment.discover;

import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.activity.PhotoViewsActivity;
import com.selrelor.better.bean.discover.WeiboBean;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    private final WeiboListAdapter owner;
    private final int count;
    private final WeiboBean weibo;

    PhotoItemClickListener(WeiboListAdapter weiboListAdapter, int num, WeiboBean item) {
        this.owner = weiboListAdapter;
        count = num;
        weibo = item;
    }

    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        // count is the number of split URLs; a tap at a position equal to or beyond it does
        // nothing.
        if (count > position) {
            PhotoViewsActivity.start(
                    owner.context, weibo.originalPicPath, position);
        }
    }
}
