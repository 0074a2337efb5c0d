/*
 * Fetches the training result for PuhchForEnvelopeActivity. A non-empty response on onComplete is
 * parsed into trainResult and sends message 1. An empty response, onSuccess and onError all send
 * message 2 without a toast.
 */
package com.selrelor.better.activity;

import android.text.TextUtils;

import com.selrelor.better.bean.TrainResultBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

class PuhchEnvelopeCallback implements ResponseCallback {
    
    final PuhchForEnvelopeActivity activity;
    
    PuhchEnvelopeCallback(PuhchForEnvelopeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object h) {
        handleTrainFailure((String) h);
    }
    
    @Override
    public void onComplete(Object h) {
        handleTrainResponse((String) h);
    }
    
    public void handleTrainResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            // trainResult is set before message 1 is sent, so the handler reads the new value.
            activity.trainResult = JsonParser.parse(response, TrainResultBean.class);
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
    
    public void handleTrainFailure(String response) {
        activity.handler.sendEmptyMessage(2);
    }
    
    /**
     * 错误事件
     **/
    @Override
    public void onError(ErrorServerException error) {
        // The exception's message is not shown; the handler only learns that the request failed.
        activity.handler.sendEmptyMessage(2);
        
    }
    
}
