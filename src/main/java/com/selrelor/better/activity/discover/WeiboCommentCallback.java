/*
 * Handles the weibo detail reply for WeiboDetailsActivity, for both the first page and later
 * pages. Every path first calls hideLoading to end the refresh and loading views. onComplete
 * parses the body, onSuccess only hides loading, and onError also toasts the server's message.
 */
package com.selrelor.better.activity.discover;

import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class WeiboCommentCallback implements ResponseCallback{

    final WeiboDetailsActivity activity;
    
    WeiboCommentCallback(WeiboDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleDetailError((String)obj);
       
    }

    @Override
    public void onComplete(Object obj) {
        handleWeiboDetail((String)obj);
    }
    
    
    /**
     * 微博详情接口
     */
    public void handleWeiboDetail(String response) {
	activity.hideLoading();
	if (response != null) {
			// Later pages add only their comments to the shared list; the weibo and the checkbox
			// keep their page-1 values.
			if (activity.page > 1) {
				WeiboBean abean = JsonParser.parse(response, WeiboBean.class);
				if (abean != null) {
					if (abean.comments.size() != 0) {
						activity.comments.addAll(abean.comments);
					} else {
						// An empty later page steps the page back, for example from 3 to 2, so the
						// next pull asks for page 3 again.
						activity.page--;
						ToastUtils.showShortToast(activity.activity,
								"没有更多内容了");
					}
				}
			} else {
				// Page 1 replaces the weibo. A failed parse returns before the adapter is
				// notified, so the old display stays.
				activity.weibo = JsonParser.parse(response, WeiboBean.class);
				if (activity.weibo == null) {
					return;
				}
				activity.thumbCheckBox.setChecked(activity.weibo.isCheer);
				if (activity.weibo.comments != null && activity.comments != null) {

					if (!activity.comments.isEmpty()) {
						activity.comments.clear();
					}
					activity.comments.addAll(activity.weibo.comments);
				}

				// The adapter was built before the first reply, with a null weibo, so it receives
				// the loaded one here.
				activity.commentAdapter.setWeibo(activity.weibo);
			}

			activity.commentAdapter.notifyDataSetChanged();
		}
	}

    public void handleDetailError(String response) {
	activity.hideLoading();
    }

    @Override
    public void onError(ErrorServerException e) {
        activity.hideLoading();
        if(e != null) {
     	  ToastUtils.showShortToast(activity.activity, e.getErrorMessage());
        }
    }
    
}
