/*
 * Opens UserFollowManagerActivity in mode 2 for the adapter's current weibo, read when clicked.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.UserFollowManagerActivity;

class WeiboCheerListClickListener implements View.OnClickListener {
	final WeiboDetailAdapter adapter;

	WeiboCheerListClickListener(WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Concatenating with an empty string turns the weibo id into a String.
		UserFollowManagerActivity.start(adapter.context, 2, ""
				+ adapter.weibo.weiboId);
	}
}
