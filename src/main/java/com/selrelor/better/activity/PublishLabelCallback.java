/*
 * Loads the label list for PublishLabelActivity. A non-null response on onComplete is parsed into
 * labels and sends message 1, and a null one sends message 2. onSuccess sends 2, and onError sends
 * 2 and toasts any server message.
 */
package com.selrelor.better.activity;

import android.content.Context;

import com.selrelor.better.bean.PublishLabelBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class PublishLabelCallback implements ResponseCallback {
    
    final PublishLabelActivity activity;
    
    PublishLabelCallback(PublishLabelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object h) {
        handleLabelsFailure((String) h);
    }
    
    @Override
    public void onComplete(Object h) {
        handleLabelsResponse((String) h);
    }
    
    public void handleLabelsResponse(String response) {
        if (response != null) {
            // labels is assigned before message 1 is sent, so the handler reads the new array.
            activity.labels = JsonParser.parseArray(response, PublishLabelBean[].class);
            activity.labelHandler.sendEmptyMessage(1);
        } else {
            activity.labelHandler.sendEmptyMessage(2);
        }
    }
    
    public void handleLabelsFailure(String response) {
        activity.labelHandler.sendEmptyMessage(2);
    }
    
    @Override
    public void onError(ErrorServerException error) {
        // Sent even when error is null, so the label screen always leaves its loading state on
        // failure.
        activity.labelHandler.sendEmptyMessage(2);
        if (error != null) {
            ToastUtils.showShortToast(activity.activity, error.getErrorMessage());
        }
    }
    
}
