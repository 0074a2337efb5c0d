/*
 * Broadcast receiver that reloads the group web page in place, showing the loading view before the
 * reload starts.
 */
package com.selrelor.better.activity.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 收到"refrsh_group"广播（小组发帖成功后发出）时刷新话题子页面
 */
class GroupRefreshReceiver extends BroadcastReceiver {

    final GroupWebActivity activity;

    GroupRefreshReceiver(GroupWebActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	// Made visible before startLoading so the animation can be seen while the web view reloads.
	activity.loadingView.setVisibility(View.VISIBLE);
	activity.loadingView.startLoading();
	activity.webView.reload();
    }

}
