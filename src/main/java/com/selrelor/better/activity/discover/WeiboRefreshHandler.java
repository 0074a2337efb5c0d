package com.selrelor.better.activity.discover;

import android.os.Handler;
import android.os.Message;

class WeiboRefreshHandler extends Handler {
    final WeiboDetailsActivity activity;
    
    WeiboRefreshHandler(WeiboDetailsActivity activity){
	this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
	if (activity.weibo != null) {
	    // Page 1 reloads the post itself (with its new cheer state) instead of appending comments.
	    activity.page = 1;
	    activity.loadWeibo(activity.weibo.weiboId);
	}
	super.handleMessage(msg);
    }

}
