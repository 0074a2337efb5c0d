/*
 * Handler that, when DelayedRefreshListener's delayed message arrives, ends the refresh by calling
 * hideHeader on the layout with result 0.
 */
package com.selrelor.better.wiget;

import android.os.Handler;
import android.os.Message;

class HeaderDoneHandler extends Handler {

    final PullToRefreshLayout layout;
    final DelayedRefreshListener listener;

    HeaderDoneHandler(DelayedRefreshListener listener, PullToRefreshLayout layout) {
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // 千万别忘了告诉控件刷新完毕了哦！
        layout.hideHeader(0);
    }
}
