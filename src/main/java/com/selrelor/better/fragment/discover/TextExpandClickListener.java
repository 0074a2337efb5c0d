/*
 * A HashTagSpan for a weibo's text; after the base click handling, it asks the server which
 * subject the weibo belongs to and hands the reply to SubjectDetailCallback.
 */
package com.selrelor.better.fragment.discover;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.util.HashTagSpan;

class TextExpandClickListener extends HashTagSpan {

    private final WeiboListAdapter owner;
    private final WeiboBean weibo;

    TextExpandClickListener(WeiboListAdapter weiboListAdapter, Context context, TextView textView, WeiboBean item) {
        super(context, textView);
        owner = weiboListAdapter;
        weibo = item;
    }

    public void onClick(View view) {
        super.onClick(view);
        // The context is cast to Activity, so it must be an Activity at click time or the cast
        // throws ClassCastException.
        ApiRequests.getSubByWeiboId((Activity) context, weibo.weiboId, new SubjectDetailCallback(this));
    }
}
