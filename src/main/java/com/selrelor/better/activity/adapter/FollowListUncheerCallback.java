/*
 * Handles the response to a cancelCheer request. onComplete parses the body into a CheerBean,
 * flips the weibo's cheer flag, subtracts the returned number from its count and refreshes the
 * list. onSuccess does nothing, and onError toasts the server message.
 */
package com.selrelor.better.activity.adapter;

import com.selrelor.better.bean.CheerBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class FollowListUncheerCallback implements ResponseCallback {
	final FollowListCheerClickListener listener;

	FollowListUncheerCallback(final FollowListCheerClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object data) {
		onCheerEmpty((String) data);
	}

	@Override
	public void onComplete(Object data) {
		onCheerSuccess((String) data);
	}

	@Override
	public void onError(ErrorServerException success) {
		if (success != null) {
			Object msg = success.getErrorMessage();
			ToastUtils
					.showShortToast(listener.adapter.context, msg);
		}
	}

	public void onCheerSuccess(final String data) {
		if (data != null) {
			final CheerBean res = JsonParser.fromJson(data, CheerBean.class);
			if (res != null) {
				listener.weibo.isCheer = !listener.weibo.isCheer;
				// The value comes from the response rather than a fixed 1; e.g. a count of 5 with
				// a number of 1 leaves 4.
				listener.weibo.cheerCount -= res.number;
				listener.adapter.notifyDataSetChanged();
			}
		}
	}

	public void onCheerEmpty(final String data) {
	}
}
