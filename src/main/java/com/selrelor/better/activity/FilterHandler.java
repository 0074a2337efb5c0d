/*
 * Main-thread side of the course-list callbacks: every message first ends both pull-to-refresh
 * animations. Then what 1 calls refreshCourseList, and what 2 toasts message.obj when it is
 * present.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selrelor.better.util.ToastUtils;

class FilterHandler extends Handler {
    final TrainFilterActivity activity;

    FilterHandler(TrainFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Ending both refresh states before the switch means that any message, even one with an
        // unknown code, stops the header and footer indicators.
        this.activity.refreshView.onFooterRefreshComplete();
        this.activity.refreshView.onHeaderRefreshComplete();
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                this.activity.refreshCourseList();
                break;
            case 2:
                if (message.obj != null) {
                    ToastUtils.showShortToast(this.activity, message.obj);
                }
        }

    }
}
