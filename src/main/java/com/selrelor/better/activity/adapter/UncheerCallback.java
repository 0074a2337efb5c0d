/*
 * Handles the reply to a cancel-cheer request from CheerClickListener. onComplete parses the reply
 * as a CheerBean and, when that gives an object, flips the weibo's isCheer flag and redraws the
 * list. onSuccess does nothing, and onError shows the server message in a toast on the listener's
 * activity.
 */
package com.selrelor.better.activity.adapter;

import android.content.Context;

import com.selrelor.better.bean.CheerBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class UncheerCallback implements ResponseCallback {

    final CheerClickListener clickListener;

    UncheerCallback(CheerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object result) {
        handleFailure((String) result);
    }

    @Override
    public void onComplete(Object result) {
        handleSuccess((String) result);
    }

    public void handleSuccess(String response) {
        if (response != null) {
            CheerBean cheer = JsonParser.fromJson(response, CheerBean.class);
            if (cheer != null) {
                clickListener.weibo.isCheer = !clickListener.weibo.isCheer;
                // The server's number is subtracted: a count of 6 and a returned number of 1 give
                // 5.
                clickListener.weibo.cheerCount -= cheer.number;
                clickListener.parent.notifyDataSetChanged();
            }
        }
    }

    public void handleFailure(String message) {
    }

    @Override
    public void onError(ErrorServerException exception) {
        if (exception != null) {
            ToastUtils.showShortToast(clickListener.parent.activity, exception.getErrorMessage());
        }
    }

}
