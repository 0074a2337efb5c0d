/*
 * Handles the reply to a group post. A non-empty response is parsed into publishBean; an error
 * code sends message 2, otherwise message 1 plus a "refrsh_group" broadcast. onSuccess and onError
 * both send message 2.
 */
package com.selrelor.better.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.selrelor.better.bean.PublishBlobBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

class PublishBlogGroupCallback implements ResponseCallback {
    
    final PublishBlogActivity activity;
    
    PublishBlogGroupCallback(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object h) {
        handleGroupPublishFailure((String) h);
    }
    
    @Override
    public void onComplete(Object h) {
        handleGroupPublishResponse((String) h);
    }
    
    public void handleGroupPublishResponse(String response) {
        // A null or empty response sends no message, so the handler never hides the progress
        // layout for this reply.
        if (!TextUtils.isEmpty(response)) {
            // Kept on the activity because the handler's case 2 reads its error code to pick the
            // toast text.
            activity.publishBean = JsonParser.parse(response, PublishBlobBean.class);
            if (activity.publishBean.getErroCode() != null) {
                activity.publishHandler.sendEmptyMessage(2);
            } else {
                activity.publishHandler.sendEmptyMessage(1);
                Intent intent = new Intent();
                // Receivers must register for this exact action string, as spelled here.
                intent.setAction("refrsh_group");
                activity.sendBroadcast(intent);
            }
        }
    }
    
    public void handleGroupPublishFailure(String response) {
        activity.publishHandler.sendEmptyMessage(2);
    }
    
    @Override
    public void onError(ErrorServerException error) {
        activity.publishHandler.sendEmptyMessage(2);
    }
    
}
