/*
 * Handler that, when DelayedRefreshListener's delayed message arrives, ends the load-more by
 * calling hideFooter on the layout with result 0.
 */
package com.selrelor.better.wiget;

import android.os.Handler;
import android.os.Message;

class FooterDoneHandler extends Handler {

    final PullToRefreshLayout layout;
    final DelayedRefreshListener listener;

    FooterDoneHandler(DelayedRefreshListener listener, PullToRefreshLayout layout) {
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // 千万别忘了告诉控件加载完毕了哦！
        layout.hideFooter(0);
    }
}
