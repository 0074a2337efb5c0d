/*
 * Shows toasts for a profile update response. onComplete shows the success text whatever the
 * result, onSuccess shows the failure text, and onError shows the server message when an error is
 * given.
 */
package com.selrelor.better.activity.mine;

import android.content.Context;

import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class ModifyInfoCallback implements ResponseCallback<String> {
    final PersonalInfoActivity activity;

    ModifyInfoCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        ToastUtils.showShortToast(activity.getApplicationContext(), "修改成功");
    }

    @Override
    public void onSuccess(String result) {
        ToastUtils.showShortToast(activity.getApplicationContext(), "修改失败");
    }

    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            // This branch toasts through activity.activity, while the other two use the
            // application context.
            ToastUtils.showShortToast(activity.activity, error.getErrorMessage());
        }
    }
}
