/*
 * Handler bound to the looper of the thread that builds it, so handleMessage runs there and turns
 * message codes into view updates on the held activity.
 */
package com.selrelor.better.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 拆封页：1 = 训练结果已取到，显示顶部模块；2 = 获取失败，顶部模块保持隐藏。
 */
class PlayHandler extends Handler {

    final PuhchForEnvelopeActivity activity;

    PlayHandler(PuhchForEnvelopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 1 and 2 fall through and are ignored, just like 2.
        switch (msg.what) {
            case 1:
                activity.updateViews();
                break;
            case 2:
                // 失败：trainResult 为空，顶部模块不显示
                break;
        }
    }
}
