/*
 * Handles the reply to a follow request sent by FollowAdapter.follow. When the adapter is in mode
 * -1, onComplete sets following on the matching item and redraws. In every other mode it asks the
 * adapter's refresh listener to reload. onSuccess does nothing, and onError shows the server
 * message in a toast.
 */
package com.selrelor.better.activity.adapter;

import android.content.Context;

import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

import java.util.Iterator;

class FollowCallback implements ResponseCallback {

    final FollowAdapter adapter;
    final String userId;
    
    FollowCallback(FollowAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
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
        if (response == null) {
            return;
        }
        // Each item must have a non-null userinfo here. The first item whose user id equals userId
        // is updated and the loop stops; if no item matches, nothing changes and nothing is
        // redrawn.
        if(adapter.mode == -1) {
            Iterator<FollowBean> i = adapter.items.iterator();
            while ( i.hasNext() ){
            	FollowBean item = i.next();
                if (userId.equals(item.userinfo.getUserId())) {
                    item.following = true;
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else {
            adapter.refreshListener.onDataChanged();		
        }
    }

    public void handleFailure(String message) {
    }

    @Override
    public void onError(ErrorServerException exception) {
        if (exception != null) {
            ToastUtils.showShortToast(adapter.context, exception.getErrorMessage());
        }
    }

}
