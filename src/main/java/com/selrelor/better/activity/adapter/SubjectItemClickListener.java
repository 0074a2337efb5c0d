/*
 * Opens the detail screen for the weibo shown in a subject tile, using the adapter's context and
 * the weibo id.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.bean.discover.WeiboBean;

class SubjectItemClickListener implements View.OnClickListener {

    final SubjectDetailsAdapter parent;
    final WeiboBean weibo;

    SubjectItemClickListener(SubjectDetailsAdapter parent, WeiboBean weibo) {
        this.parent = parent;
        this.weibo = weibo;
    }

    @Override
    public void onClick(View v) {
        // A null weibo makes the tap do nothing instead of throwing.
        if (weibo != null) {
            WeiboDetailsActivity.start(parent.context, weibo.weiboId);
        }
    }

}
