/*
 * Posted by hideFooter while the footer is still pulled out; on delivery it marks the layout DONE
 * and restarts the spring-back timer so the footer slides away.
 */
package com.selrelor.better.wiget;

import android.os.Handler;
import android.os.Message;

class FooterResetHandler extends Handler {

    final PullToRefreshLayout layout;

    FooterResetHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.setState(PullToRefreshLayout.DONE);
        layout.startTimer();
    }
}
