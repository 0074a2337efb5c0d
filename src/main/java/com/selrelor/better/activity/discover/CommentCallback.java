/*
 * Handles the server reply to posting a comment on the post held by WeiboDetailsActivity, reading
 * and changing that activity's fields directly. A completion result is routed to onCommentSuccess.
 * onError ends both pull-to-refresh indicators before showing the server's message.
 */
package com.selrelor.better.activity.discover;

import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class CommentCallback implements ResponseCallback {

	final WeiboDetailsActivity activity;
	
	CommentCallback(WeiboDetailsActivity weiboDetailsActivity) {
		this.activity = weiboDetailsActivity;
	}

	/* (non-Javadoc)
	 * @see com.selrelor.better.net.ResponseCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public void onSuccess(Object result) {
		onCommentFailure((String)result);
	}

	/* (non-Javadoc)
	 * @see com.selrelor.better.net.ResponseCallback#onComplete(java.lang.Object)
	 */
	@Override
	public void onComplete(Object result) {
		onCommentSuccess((String)result);
	}

	public void onCommentSuccess(String result) {
		// A null result shows no toast and reloads nothing.
		if (result != null) {
			// Reloads the post and its first page of comments so that the new comment appears.
			activity.page = 1;
			activity.loadWeibo(activity.weibo.weiboId);
			ToastUtils.showShortToast(activity.activity, "评论成功");
			// The tag "dynamic_reply" is passed to com.umeng.a.g.b only after the success toast.
			com.umeng.a.g.b(activity.activity, "dynamic_reply");
		}
	}

	public void onCommentFailure(String errorMsg) {
		ToastUtils.showShortToast(activity.activity, "评论失败");
	}

	/* (non-Javadoc)
	 * @see com.selrelor.better.net.ResponseCallback#onError(com.selrelor.better.net.ErrorServerException)
	 */
	@Override
	public void onError(ErrorServerException e) {
		// Both refresh indicators are ended even when e is null; only the toast depends on e.
		activity.refreshLayout.onHeaderRefreshComplete();
		activity.refreshLayout.onFooterRefreshComplete();
		if (e != null) {
			ToastUtils.showShortToast(activity.activity, e.getErrorMessage());
		}
	}

}
