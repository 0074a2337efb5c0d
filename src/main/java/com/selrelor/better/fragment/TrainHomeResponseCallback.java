/*
 * Turns the training-summary response for TrainFragment into handler messages. A parsed
 * TrainHomeBean is stored in mTrainHome and what=1 is posted, which redraws the stats and courses.
 * Every error path posts what=2, with text in obj only when there is a non-empty string to show.
 */
package com.selrelor.better.fragment;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selrelor.better.bean.TrainHomeBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class TrainHomeResponseCallback implements ResponseCallback {

    final TrainFragment fragment;

    TrainHomeResponseCallback(TrainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object respString) {
        // The onSuccess payload goes to handleFailure and is shown as a toast. Only onComplete
        // parses the summary.
        handleFailure((String) respString);
    }

    @Override
    public void onComplete(Object respString) {
        handleSuccess((String) respString);
    }

    @Override
    public void onError(ErrorServerException e) {
        // Toasts the server message here and then posts a bare what=2, so the handler ends the
        // refresh without a second toast.
        if (e != null) {
            ToastUtils.showShortToast(fragment.activity, e.getErrorMessage());
        }
        fragment.mHandler.sendEmptyMessage(2);
    }

    public void handleSuccess(String respString) {
        if (TextUtils.isEmpty(respString)) {
            fragment.mHandler.sendEmptyMessage(2);
            return;
        }
        // mTrainHome is overwritten even with null. updateHomeView then returns early and leaves
        // the old stats on screen.
        fragment.mTrainHome = JsonParser.parseObject(respString, TrainHomeBean.class);
        if (fragment.mTrainHome != null) {
            fragment.mHandler.sendEmptyMessage(1);
        } else {
            fragment.mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * A non-empty string is posted with what=2 and the text in obj, which the handler shows as a
     * toast. Otherwise a bare what=2 just ends the refresh.
     */
    public void handleFailure(String respString) {
        if (!TextUtils.isEmpty(respString)) {
            Message msg = fragment.mHandler.obtainMessage();
            msg.what = 2;
            msg.obj = respString;
            fragment.mHandler.sendMessage(msg);
        } else {
            fragment.mHandler.sendEmptyMessage(2);
        }
    }
}
