/*
 * Toggles a cheer on one follow-list weibo. An uncheered weibo sends addCheer with a
 * CheerUpdateCallback, and a cheered one sends cancelCheer with a FollowListUncheerCallback; those
 * callbacks update the weibo and redraw the list.
 */
package com.selrelor.better.activity.adapter;

import android.app.Activity;
import android.view.View;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;

class FollowListCheerClickListener implements View.OnClickListener {
	final FollowListAdapter adapter;
	final WeiboBean weibo;

	FollowListCheerClickListener(final FollowListAdapter adapter, final WeiboBean weibo) {
		this.adapter = adapter;
		this.weibo = weibo;
	}

	@Override
	public void onClick(View v) {
		if (weibo.isCheer) {
			// Cancelling happens only when BaseConfig reports isActivity() false; otherwise a
			// click on a cheered weibo sends nothing. Both requests need the adapter's context to
			// be an Activity.
			if (!BaseConfig.getInstance().isActivity()) {
				ApiRequests.cancelCheer((Activity) adapter.context,
						weibo.weiboId, new FollowListUncheerCallback(this));
			}
		} else {
			ApiRequests.addCheer((Activity) adapter.context, weibo.weiboId,
					new CheerUpdateCallback(this));
		}
	}
}
