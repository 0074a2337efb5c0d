/*
 * Ends both header and footer refresh for every message, then refreshes the list on message 1 or
 * toasts the attached text on message 2.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selrelor.better.util.ToastUtils;

class PuhchCourseHandler extends Handler {
    
    final PuhchCourseActivity activity;
    
    PuhchCourseHandler(PuhchCourseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // 刷新完成
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.refreshList();
                break;
            case 2:
                // 错误提示
                if (msg.obj != null) {
                    // A message 2 with no obj, as sent by onError or for an empty response, shows
                    // nothing here.
                    ToastUtils.showShortToast(activity, msg.obj);
                }
                break;
        }
    }
    
}
