/*
 * Handler bound to the constructing thread's looper that turns a message code into a label list
 * refresh on the held activity.
 */
package com.selrelor.better.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 标签列表：1 = 标签已取到，刷新列表；2 = 获取失败，列表保持原样（错误已由回调提示）。
 */
class PublishLabelHandler extends Handler {

    final PublishLabelActivity activity;

    PublishLabelHandler(PublishLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any code other than 1, not only 2, leaves the list untouched.
        switch (msg.what) {
            case 1:
                activity.refreshLabels();
                break;
            case 2:
                // 失败：保留当前列表
                break;
        }
    }
}
