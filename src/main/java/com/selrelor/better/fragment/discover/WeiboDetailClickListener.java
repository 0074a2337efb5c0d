/*
 * Opens the details screen of one weibo by its id when the body of its row is tapped; the weibo is
 * fixed at bind time, so each rebind creates a new instance.
 */
package com.selrelor.better.fragment.discover;

import android.view.View;

import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.bean.discover.WeiboBean;

class WeiboDetailClickListener implements View.OnClickListener {

    private final WeiboListAdapter owner;
    private final WeiboBean weibo;

    WeiboDetailClickListener(WeiboListAdapter weiboListAdapter, WeiboBean item) {
        this.owner = weiboListAdapter;
        weibo = item;
    }

    public void onClick(View v) {
        WeiboDetailsActivity.start(owner.context, weibo.weiboId);
    }
}
