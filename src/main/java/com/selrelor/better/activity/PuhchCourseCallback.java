/*
 * Loads a page of WeiboBean items for PuhchCourseActivity. A parsed list, empty or not, sends
 * message 1; a null parse or an empty response sends 2. onSuccess turns a non-empty response into
 * message 2 carrying that text, and onError toasts and sends a bare 2.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class PuhchCourseCallback implements ResponseCallback {
    
    final PuhchCourseActivity activity;
    
    PuhchCourseCallback(PuhchCourseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object h) {
        handleWeiboFailure((String) h);
    }
    
    @Override
    public void onComplete(Object h) {
        handleWeiboResponse((String) h);
    }
    
    public void handleWeiboResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            // The list is replaced rather than appended, so refreshList sees only the current
            // page.
            activity.weiboList = JsonParser.parseArray(response, WeiboBean[].class);
            if (activity.weiboList != null) {
                activity.handler.sendEmptyMessage(1);
                // 提示没有更多列表
                if (activity.weiboList.size() == 0 && activity.pageIndex != 1) {
                    activity.pageIndex--;
                    ToastUtils.showShortToast(activity, "没有更多内容了");
                }
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
    
    public void handleWeiboFailure(String response) {
        if (!TextUtils.isEmpty(response)) {
            // 发送错误信息
            Message message = activity.handler.obtainMessage();
            message.what = 2;
            // The response text becomes msg.obj, which PuhchCourseHandler shows as a toast.
            message.obj = response;
            activity.handler.sendMessage(message);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
    
    /**
     * 错误事件
     **/
    @Override
    public void onError(ErrorServerException error) {
        // Shows a toast and sends message 2 to the handler.
        if (error != null) {
            ToastUtils.showShortToast(activity.activity, error.getErrorMessage());
        }
        // Sent whether or not error is null, so the refresh indicators are always stopped.
        activity.handler.sendEmptyMessage(2);
        
    }
    
}
