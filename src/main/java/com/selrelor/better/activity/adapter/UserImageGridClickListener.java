/*
 * Handles taps in a follow-list image grid by opening the photo viewer with the weibo's unsplit
 * originalPicPath string and the tapped position as the start index.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.activity.PhotoViewsActivity;
import com.selrelor.better.bean.discover.WeiboBean;

class UserImageGridClickListener implements AdapterView.OnItemClickListener {
	final WeiboBean weibo;
	final FollowListAdapter adapter;

	UserImageGridClickListener(final FollowListAdapter adapter,
			final WeiboBean weibo) {
		this.adapter = adapter;
		this.weibo = weibo;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PhotoViewsActivity.start(adapter.context, weibo.originalPicPath, position);
	}
}
