/*
 * Shows user search results started from SearchUserEditorActionListener, reaching the activity
 * through that listener's activity field. onComplete goes to the String onSuccess. That method
 * switches the adapter to search mode, parses the reply into followList, copies it into userList
 * and hides hongrenTitle. The interface's onSuccess goes to onFailure, which reacts only to code
 * 400128.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.view.View;

import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

/**
 * 搜索到用户回调
 */
class SearchUserResultCallback implements ResponseCallback {
    final SearchUserEditorActionListener listener;

    SearchUserResultCallback(SearchUserEditorActionListener listener) {
        this.listener = listener;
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
        if (result != null) {
            this.listener.activity.adapter.setSearchMode(true);
            this.listener.activity.followList = JsonParser
                    .parseList(result, FollowBean[].class);
            // userList is cleared and refilled in place, so the adapter keeps the same list
            // object. Without a userList, only search mode and followList change.
            if (this.listener.activity.userList != null) {
                this.listener.activity.userList.clear();
                this.listener.activity.userList.addAll(this.listener.activity.followList);
                this.listener.activity.adapter.notifyDataSetChanged();
                this.listener.activity.hongrenTitle.setVisibility(View.GONE);
            }

        }
    }

    public void onFailure(String result) {
        // Only a reply containing "400128" gets a toast saying the user name or nickname does not
        // exist, and other failure texts are dropped.
        if (result != null && result.contains("400128")) {
            ToastUtils.showShortToast(this.listener.activity.getApplicationContext(), "用户名或昵称不存在");
        }

    }

    @Override
    public void onError(ErrorServerException error) {
        // Only the server error message is shown, and the list is left as it was.
        if (error != null) {
            ToastUtils.showShortToast(this.listener.activity.activity, error.getErrorMessage());
        }

    }

}
