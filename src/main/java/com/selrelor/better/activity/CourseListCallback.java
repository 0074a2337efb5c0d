/*
 * Turns the course-list reply into messages for TrainFilterActivity's handler: what 1 means the
 * parsed list is in activity.courses, and what 2 means failure, with an optional text to toast.
 * onComplete feeds the String onSuccess, while the interface's onSuccess feeds onFailure, so a
 * reply on that path is shown as a message text. The parsed list replaces activity.courses instead
 * of being appended to it.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

/**
 * 课程列表回调
 */
class CourseListCallback implements ResponseCallback {
    final TrainFilterActivity activity;

    CourseListCallback(TrainFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        onFailure((String) obj);
    }

    @Override
    public void onComplete(Object obj) {
        onSuccess((String) obj);
    }

    public void onSuccess(String result) {
        // A null or empty reply, or one that parses to null, sends a bare what 2, so the handler
        // only ends the refresh indicators.
        if (!TextUtils.isEmpty(result)) {
            this.activity.courses = JsonParser
                    .parseList(result, TrainCourse[].class);
            if (this.activity.courses != null) {
                this.activity.handler.sendEmptyMessage(1);
                // An empty page past the first rolls page back by one, for example from 3 to 2,
                // and shows a no-more-content toast. Message 1 has already been sent, so the empty
                // list still goes to the handler.
                if (this.activity.courses.size() == 0 && this.activity.page != 1) {
                    this.activity.page--;
                    ToastUtils.showShortToast(this.activity, "没有更多内容了");
                }
            } else {
                this.activity.handler.sendEmptyMessage(2);
            }
        } else {
            this.activity.handler.sendEmptyMessage(2);
        }

    }

    public void onFailure(String obj) {
        // A non-empty text travels in message.obj so the handler can toast it. An empty text sends
        // a plain what 2.
        if (!TextUtils.isEmpty(obj)) {
            Message message = this.activity.handler.obtainMessage();
            message.what = 2;
            message.obj = obj;
            this.activity.handler.sendMessage(message);
        } else {
            this.activity.handler.sendEmptyMessage(2);
        }

    }

    @Override
    public void onError(ErrorServerException error) {
        // The server error text is toasted on the activity's own activity field, and what 2 is
        // sent either way so the refresh indicators still stop.
        if (error != null) {
            ToastUtils.showShortToast(this.activity.activity, error.getErrorMessage());
        }

        this.activity.handler.sendEmptyMessage(2);
    }
}
