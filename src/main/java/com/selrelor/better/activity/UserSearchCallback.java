/*
 * Fills SearchUserActivity's list from a user search reply. onComplete goes to the String
 * onSuccess, which parses the reply into followList and copies it into userList before notifying
 * the adapter. The interface's onSuccess goes to an empty onFailure. onError only toasts the
 * server message.
 */
package com.selrelor.better.activity;

import android.content.Context;

import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

/**
 * 搜索到用户回调
 */
class UserSearchCallback implements ResponseCallback {
    final SearchUserActivity activity;

    UserSearchCallback(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        onSuccess((String) obj);
    }

    public void onSuccess(String result) {
        if (result != null) {
            this.activity.followList = JsonParser.parseList(result, FollowBean[].class);
            // The displayed list is cleared and refilled in place, so the adapter keeps its
            // backing list. A null reply or a missing userList leaves the view unchanged.
            if (this.activity.userList != null) {
                this.activity.userList.clear();
                this.activity.userList.addAll(this.activity.followList);
                this.activity.adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onSuccess(Object obj) {
        onFailure((String) obj);
    }

    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            ToastUtils.showShortToast(this.activity.activity, error.getErrorMessage());
        }

    }

    public void onFailure(String result) {

    }
}
