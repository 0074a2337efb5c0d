/*
 * Handles the server reply to removing a cheer from the weibo shown in WeiboDetailsActivity, and
 * writes the result straight into that activity's fields. onComplete carries the body that is
 * parsed and applied, onSuccess goes to a handler with an empty body, and onError only shows the
 * server's message.
 */
package com.selrelor.better.activity.discover;

import com.selrelor.better.bean.CheerBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

/**
 *取消点赞,请求返回
 */
class CancelCheerCallback implements ResponseCallback {
    
    final WeiboDetailsActivity activity;
    
    CancelCheerCallback(WeiboDetailsActivity activity) {
	
	this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
	handleCancelError((String) obj);
    }

    @Override
    public void onComplete(Object obj) {
	handleCancelCheer((String) obj);
    }
    
    /**
     * Acts only when the reply parses and a weibo is loaded. It clears the cheer flag, syncs the
     * checkbox, subtracts the returned number from the count (a count of 10 minus 1 gives 9), then
     * reloads the weibo at once.
     */
    public void handleCancelCheer(String response) {
	if (response != null) {
	    CheerBean abean = JsonParser.parse(response, CheerBean.class);
	    if (abean != null && activity.weibo != null) {
		activity.weibo.isCheer = false;
		activity.thumbCheckBox.setChecked(activity.weibo.isCheer);
		activity.weibo.cheerCount -= abean.number;
		activity.commentAdapter.notifyDataSetChanged();

		activity.loadWeibo(activity.weibo.weiboId);
	    }
	}
    }

    public void handleCancelError(String response) {

    }

    @Override
    public void onError(ErrorServerException e) {
	if (e != null) {
	    ToastUtils.showShortToast(activity.activity, e.getErrorMessage());
	}

    }
    
}
