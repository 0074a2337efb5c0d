/*
 * Opens the weibo detail screen for the weibo it was built with, passing that weibo's id and the
 * FollowListAdapter's context.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.bean.discover.WeiboBean;

class FollowListWeiboDetailClickListener implements View.OnClickListener {
	final WeiboBean weibo;
	final FollowListAdapter adapter;

	FollowListWeiboDetailClickListener(final FollowListAdapter adapter,
			final WeiboBean weibo) {
		this.adapter = adapter;
		this.weibo = weibo;
	}

	@Override
	public void onClick(View v) {
		WeiboDetailsActivity.start(adapter.context, weibo.weiboId);
	}
}
