/*
 * Loads a page of step-history records into StepHistoryActivity's list. onComplete feeds the
 * String onSuccess, which parses the reply and either replaces or appends rows. The interface's
 * onSuccess goes to onFailure. Every path, including errors, ends the header and footer refresh.
 */
package com.selrelor.better.activity;

import android.content.Context;

import com.selrelor.better.bean.CounterHistoryBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

import java.util.List;

/**
 * 历史步道界面回调
 */
class HistoryCallback implements ResponseCallback {
    final StepHistoryActivity activity;

    HistoryCallback(StepHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        onSuccess((String) obj);
    }

    public void onSuccess(String result) {
        this.activity.refreshView.onFooterRefreshComplete();
        this.activity.refreshView.onHeaderRefreshComplete();
        // A reply and an existing list are both required; otherwise only the refresh indicators
        // stop and the adapter is not notified.
        if (result != null && this.activity.historyList != null) {
            // Page 1 is a fresh load, so old rows are cleared before the new ones are added, and
            // later pages append.
            if (this.activity.page == 1) {
                this.activity.historyList.clear();
            }

            List list = JsonParser
                    .parseList(result, CounterHistoryBean[].class);
            if (list != null) {
                // An empty later page rolls page back, for example from 4 to 3, and the list keeps
                // its rows. A null parse adds nothing, but the adapter is still notified.
                if (this.activity.page > 1 && list.size() == 0) {
                    this.activity.page--;
                    ToastUtils.showShortToast(this.activity.activity, "没有更多了");
                } else {
                    this.activity.historyList.addAll(list);
                }
            }

            this.activity.historyAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSuccess(Object obj) {
        onFailure((String) obj);
    }

    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            // The message text is toasted only when an exception object arrives, but the refresh
            // views are closed either way.
            ToastUtils.showShortToast(this.activity.activity, error.getErrorMessage());
        }

        this.activity.refreshView.onFooterRefreshComplete();
        this.activity.refreshView.onHeaderRefreshComplete();
    }

    public void onFailure(String result) {
        this.activity.refreshView.onFooterRefreshComplete();
        this.activity.refreshView.onHeaderRefreshComplete();
    }

}
