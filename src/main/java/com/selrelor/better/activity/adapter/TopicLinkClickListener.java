/*
 * A HashTagSpan for follow-list rows: after the base click handling, it asks the server for the
 * subject of its weibo by id, and TopicCallback opens that subject when the response arrives.
 */
package com.selrelor.better.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.util.HashTagSpan;

class TopicLinkClickListener extends HashTagSpan {
	final WeiboBean weibo;
	final FollowListAdapter adapter;

	TopicLinkClickListener(final FollowListAdapter adapter,
			final Context context, final TextView textView,
			final WeiboBean weibo) {
		super(context, textView);
		this.adapter = adapter;
		this.weibo = weibo;
	}

	@Override
	public void onClick(View widget) {
		super.onClick(widget);
		// The context given to the constructor must be an Activity, because the request is made
		// with one.
		ApiRequests.getSubByWeiboId((Activity) context, weibo.weiboId,
				new TopicCallback(this));
	}
}
