package com.selrelor.better.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.util.HashTagSpan;

/**
 * Clickable tag span over a weibo message. A click runs a search and opens the resulting subject.
 */
class CourseHashTagSpan extends HashTagSpan {

	final CourseWeiboAdapter adapter;
	final WeiboBean weibo;

	CourseHashTagSpan(
			CourseWeiboAdapter adapter,
			Context context,
			TextView view,
			WeiboBean weiboBean) {

		super(context, view);
		this.adapter = adapter;
		this.weibo = weiboBean;
	}

	@Override
	public void onClick(View widget) {
		super.onClick(widget);

		// context must be an Activity or the cast throws. The subject is looked up by weibo.weiboId.
		ApiRequests.getSubByWeiboId((Activity) context, weibo.weiboId, new TopicSearchCallback(this));
	}
}
