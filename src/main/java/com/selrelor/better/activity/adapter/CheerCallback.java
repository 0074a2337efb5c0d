/*
 * Handles the server reply to an add-cheer request sent by CheerClickListener, reaching the tapped
 * weibo and its adapter through that listener's fields. onComplete goes to handleSuccess, which
 * parses the reply as a CheerBean and, when parsing gives an object, updates the weibo and redraws
 * the list. onSuccess goes to handleFailure, which shows a toast only for the already-cheered
 * code, and onError shows the server message in a toast.
 */
package com.selrelor.better.activity.adapter;

import android.content.Context;

import com.selrelor.better.bean.CheerBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class CheerCallback implements ResponseCallback {

    final CheerClickListener clickListener;

    CheerCallback(CheerClickListener clickListener) {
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
                // The flag is flipped here, after the server answers, and not in the click
                // handler, so a failed or unparsable reply leaves the drawn state unchanged.
                clickListener.weibo.isCheer = !clickListener.weibo.isCheer;
                // The server's number is added rather than a fixed 1: a count of 12 and a returned
                // number of 1 give 13.
                clickListener.weibo.cheerCount += cheer.number;
                clickListener.parent.notifyDataSetChanged();
            }
        }
    }

    public void handleFailure(String message) {
        // 400136: the weibo has already been cheered
        if (message != null) {
            if (message.contains("400136")) {
                ToastUtils.showShortToast(clickListener.parent.activity, "已经点过赞了哦");
            }
        }
    }

    @Override
    public void onError(ErrorServerException exception) {
        if (exception != null) {
            ToastUtils.showShortToast(clickListener.parent.activity, exception.getErrorMessage());
        }
    }
}
