/*
 * Reacts to the response of a feedback submission. A non-null result in onComplete shows the
 * success string and closes the feedback screen. onSuccess toasts the raw result text, and onError
 * toasts the server message.
 */
package com.selrelor.better.activity.mine;

import com.selrelor.better.R;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class FeedbackCallback implements ResponseCallback<String> {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        // A null result leaves the screen open and shows nothing.
        if (result != null) {
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getString(R.string.feedback_success_text));
            activity.finish();
        }
    }

    @Override
    public void onSuccess(String result) {
        ToastUtils.showShortToast(activity.getApplicationContext(), result);
    }

    @Override
    public void onError(ErrorServerException error) {
        // A null error is ignored without a toast.
        if (error != null) {
            ToastUtils.showShortToast(activity.getApplicationContext(), error
                    .getErrorMessage());
        }
    }
}
