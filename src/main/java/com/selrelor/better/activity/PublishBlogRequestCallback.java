/*
 * Handles the reply to a normal post. A non-empty response is parsed into publishBean and sends
 * message 2 on an error code, or message 1 otherwise, with no broadcast. onSuccess sends 2.
 * onError posts the error runnable when given an exception and sends 2 when it is null.
 */
package com.selrelor.better.activity;

import android.text.TextUtils;

import com.selrelor.better.bean.PublishBlobBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

class PublishBlogRequestCallback implements ResponseCallback {
    
    final PublishBlogActivity activity;
    
    PublishBlogRequestCallback(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object h) {
        handlePublishFailure((String) h);
    }
    
    @Override
    public void onComplete(Object h) {
        handlePublishResponse((String) h);
    }
    
    public void handlePublishResponse(String response) {
        // A null or empty response sends no message, leaving the progress layout as it is.
        if (!TextUtils.isEmpty(response)) {
            // Stored on the activity so the handler's case 2 can check for the too-long error
            // code.
            activity.publishBean = JsonParser.parse(response, PublishBlobBean.class);
            if (activity.publishBean.getErroCode() != null) {
                activity.publishHandler.sendEmptyMessage(2);
            } else {
                activity.publishHandler.sendEmptyMessage(1);
            }
        }
    }
    
    public void handlePublishFailure(String response) {
        activity.publishHandler.sendEmptyMessage(2);
    }
    
    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            // The runnable shows the error toast, then sends message 3.
            activity.publishHandler.post(new PublishBlogErrorRunnable(this, error));
        } else {
            // With no exception there is no server text, so the handler's generic failure toast is
            // shown instead.
            activity.publishHandler.sendEmptyMessage(2);
        }
    }
    
}
