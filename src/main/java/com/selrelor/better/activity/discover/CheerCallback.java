/*
 * Handles the server reply to adding a cheer to the weibo in WeiboDetailsActivity, mirroring the
 * cancel callback. onComplete parses and applies the body, onSuccess looks for the already-cheered
 * code, and onError toasts the server's message.
 */
package com.selrelor.better.activity.discover;

import com.selrelor.better.bean.CheerBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

/**
 * 添加点赞,请求返回
 */
class CheerCallback implements ResponseCallback{
   final WeiboDetailsActivity activity;
   CheerCallback(WeiboDetailsActivity activity) {
       this.activity = activity;
   }

    @Override
    public void onSuccess(Object obj) {
        handleCheerError((String)obj);
    }

    @Override
    public void onComplete(Object obj) {
        handleCheer((String)obj);
    }
    
    /**
     * Sets the flag and adds the returned number, so 10 plus 1 gives 11. It then queues message 0
     * on the activity's WeiboRefreshHandler instead of reloading, so the weibo is fetched again
     * after 2000 ms.
     */
    public void handleCheer(String response) {
	if (response != null) {
	    CheerBean abean = JsonParser.parse(response, CheerBean.class);
	    if (abean != null && activity.weibo != null) {
		activity.weibo.isCheer = true;
		activity.thumbCheckBox.setChecked(activity.weibo.isCheer);
		activity.weibo.cheerCount += abean.number;
		activity.commentAdapter.notifyDataSetChanged();
		activity.handler.sendEmptyMessageDelayed(0, 2000);
		// 友盟统计
		com.umeng.a.g.b(activity.activity, "dynamic_thumb");
	    }
	}
    }
    
    public void handleCheerError(String response) {
	// Only a body containing 400136 gets the already-cheered toast; a null body or any other body
	// is ignored.
	if ((response != null) && (response.contains("400136"))) {
	    ToastUtils.showShortToast(activity.activity, "已经点过赞了哦");
	}
    }

    @Override
    public void onError(ErrorServerException e) {
        if(e != null) {
    	  ToastUtils.showShortToast(activity.activity, e.getErrorMessage());
        }
    }

}
