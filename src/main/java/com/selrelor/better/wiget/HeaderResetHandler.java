/*
 * Posted by hideHeader while the header is still pulled out; on delivery it marks the layout DONE
 * and restarts the spring-back timer so the header slides away.
 */
package com.selrelor.better.wiget;

import android.os.Handler;
import android.os.Message;

class HeaderResetHandler extends Handler {

    final PullToRefreshLayout layout;

    HeaderResetHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.setState(PullToRefreshLayout.DONE);
        layout.startTimer();
    }
}
