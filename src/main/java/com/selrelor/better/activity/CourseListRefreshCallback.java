/*
 * Handles a refreshed course-list reply for TrainFilterActivity by posting what 1 when
 * activity.courses holds a parsed list, and what 2 on any failure. onComplete leads to the String
 * onSuccess. The interface's onSuccess leads to onFailure, which forwards non-empty text for a
 * toast. Each path ends in a handler message, so the pull-to-refresh views are always closed by
 * FilterHandler.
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

class CourseListRefreshCallback implements ResponseCallback {
    final TrainFilterActivity activity;

    CourseListRefreshCallback(TrainFilterActivity activity) {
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
        // A null or empty reply, or a failed parse, sends a bare what 2, and activity.courses then
        // holds whatever the parser returned.
        if (!TextUtils.isEmpty(result)) {
            this.activity.courses = JsonParser
                    .parseList(result, TrainCourse[].class);
            if (this.activity.courses != null) {
                this.activity.handler.sendEmptyMessage(1);
                // When a later page comes back empty, page steps back, for example from 2 to 1, so
                // the next load-more asks for that page number again. The user also sees a
                // no-more-content toast.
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

    public void onFailure(String result) {
        // Non-empty failure text is carried in message.obj for FilterHandler to toast.
        if (!TextUtils.isEmpty(result)) {
            Message message = this.activity.handler.obtainMessage();
            message.what = 2;
            message.obj = result;
            this.activity.handler.sendMessage(message);
        } else {
            this.activity.handler.sendEmptyMessage(2);
        }

    }

    @Override
    public void onError(ErrorServerException error) {
        // The error text is shown only when an exception object is present, and what 2 is sent in
        // both cases.
        if (error != null) {
            ToastUtils.showShortToast(this.activity.activity, error.getErrorMessage());
        }

        this.activity.handler.sendEmptyMessage(2);
    }

}
