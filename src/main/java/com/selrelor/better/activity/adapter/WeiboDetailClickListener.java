/*
 * Opens the detail screen for a weibo when its body is tapped. It first calls com.umeng.a.g.b with
 * the activity and a fixed event string, then starts WeiboDetailsActivity with the weibo id.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.bean.discover.WeiboBean;

class WeiboDetailClickListener implements View.OnClickListener {

    final CourseWeiboAdapter parent;
    final WeiboBean weibo;

    WeiboDetailClickListener(CourseWeiboAdapter parent, WeiboBean weibo) {
        this.parent = parent;
        this.weibo = weibo;
    }

    @Override
    public void onClick(View v) {
        com.umeng.a.g.b(parent.activity, "puhch_list_detail");
        WeiboDetailsActivity.start(parent.activity, weibo.weiboId);
    }

}
