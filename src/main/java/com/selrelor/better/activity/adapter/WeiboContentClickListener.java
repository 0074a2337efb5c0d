/*
 * A HashTagSpan for the weibo detail text. After the base click handling, it requests the subject
 * of the adapter's weibo, read when clicked, and SubjectLinkCallback opens it.
 */
package com.selrelor.better.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.util.HashTagSpan;

class WeiboContentClickListener extends HashTagSpan {
	final WeiboDetailAdapter adapter;

	WeiboContentClickListener(final WeiboDetailAdapter adapter,
			final Context context, final TextView textView) {
		super(context, textView);
		this.adapter = adapter;
	}

	@Override
	public void onClick(View widget) {
		super.onClick(widget);
		// The context given to the constructor must be an Activity, because the request is made
		// with one.
		ApiRequests.getSubByWeiboId((Activity) context, adapter.weibo.weiboId,
				new SubjectLinkCallback(this));
	}
}
