/*
 * Receives the reply to a request from StepActivity and does nothing with it. onComplete and the
 * interface's onSuccess lead to empty String handlers, and onError is empty too, so no result
 * reaches the screen.
 */
package com.selrelor.better.activity;

import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

class UploadCallback implements ResponseCallback {
    final StepActivity activity;

    UploadCallback(StepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        onSuccess((String) obj);
    }

    public void onSuccess(String result) {
    }

    @Override
    public void onSuccess(Object obj) {
        onFailure((String) obj);
    }

    public void onFailure(String result) {
    }

    @Override
    public void onError(ErrorServerException error) {
    }
}
