/*
 * Handles the response to an add-cheer request started by FollowListCheerClickListener. onComplete
 * parses the body into a CheerBean, flips the weibo's cheer flag, adds the returned number to its
 * count and refreshes the list. onSuccess only checks the body for one error code and shows a
 * toast, and onError toasts the server message.
 */
package com.selrelor.better.activity.adapter;

import com.selrelor.better.bean.CheerBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class CheerUpdateCallback implements ResponseCallback {
	final FollowListCheerClickListener listener;

	CheerUpdateCallback(final FollowListCheerClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object data) {
		onCheerError((String) data);
	}

	@Override
	public void onComplete(Object data) {
		onCheerSuccess((String) data);
	}

	@Override
	public void onError(ErrorServerException error) {
		if (error != null) {
			Object msg = error.getErrorMessage();
			ToastUtils.showShortToast(listener.adapter.context, msg);
		}
	}

	public void onCheerSuccess(final String data) {
		if (data != null) {
			final CheerBean res = JsonParser.fromJson(data, CheerBean.class);
			if (res != null) {
				listener.weibo.isCheer = !listener.weibo.isCheer;
				// The server's number is added rather than a fixed 1; e.g. a count of 4 with a
				// number of 1 gives 5.
				listener.weibo.cheerCount = listener.weibo.cheerCount
						+ res.number;
				listener.adapter.notifyDataSetChanged();
			}
		}
	}

	public void onCheerError(final String data) {
		if (data != null && data.contains("400136")) {
			ToastUtils.showShortToast(listener.adapter.context, "已经点过赞了哦");
		}
	}
}
