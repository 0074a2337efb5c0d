/*
 * Handles the follow-feed reply for HomePageActivity. Every path first ends both the header and
 * footer refresh. A completed reply on page 1 replaces the adapter's data, and a later page
 * appends its weibo list. An onSuccess reply only stops the refresh, and errors also show a toast.
 */
package com.selrelor.better.activity;

import android.content.Context;

import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class HomePageCallback implements ResponseCallback {

	final HomePageActivity activity;
	
	HomePageCallback(HomePageActivity act) {
		activity = act;
	}
	
	@Override
	public void onSuccess(Object result) {
		hideLoading((String)result);
	}

	@Override
	public void onComplete(Object result) {
		onFollowLoaded((String)result);
	}
	
	public void onFollowLoaded(String string) {
		activity.refreshLayout.onFooterRefreshComplete();
		activity.refreshLayout.onHeaderRefreshComplete();
		if (string != null) {
			// pageNumber above 1 means load-more. An empty page steps it back, e.g. 3 to 2, so the
			// next pull asks for the same page, and the method returns before notifying the
			// adapter.
			if (activity.pageNumber > 1) {
				FollowBean list = JsonParser.fromJson(string, FollowBean.class);
				if (list != null && list.weiboList != null) {
					if (list.weiboList.size() == 0) {
						activity.pageNumber--;
						ToastUtils.showShortToast(activity.activity, "没有更多内容了");
						return;
					} else {
						activity.followAdapter.addWeibos(list.weiboList);
					}
				}
			} else {
				// The first page keeps the parsed bean on the activity as selectedFollow before
				// handing it to the adapter.
				activity.selectedFollow = JsonParser.fromJson(string, FollowBean.class);
				activity.followAdapter.updateData(activity.selectedFollow);
			}
			activity.followAdapter.notifyDataSetChanged();
		}
	}

	public void hideLoading(String error) {
		activity.refreshLayout.onFooterRefreshComplete();
		activity.refreshLayout.onHeaderRefreshComplete();
	}

	@Override
	public void onError(ErrorServerException e) {
		activity.refreshLayout.onFooterRefreshComplete();
		activity.refreshLayout.onHeaderRefreshComplete();
		if (e != null) {
			ToastUtils.showShortToast(activity.getApplicationContext(), e.getErrorMessage());
		}
	}
}
