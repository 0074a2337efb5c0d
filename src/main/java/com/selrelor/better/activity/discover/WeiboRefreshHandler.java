/*
 * Reloads the weibo shown in WeiboDetailsActivity whenever it handles a message, such as the one
 * CheerCallback posts 2000 ms after a cheer. Nothing happens if no weibo is loaded yet.
 */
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
	    activity.loadWeibo(activity.weibo.weiboId);
	}
	super.handleMessage(msg);
    }

}
