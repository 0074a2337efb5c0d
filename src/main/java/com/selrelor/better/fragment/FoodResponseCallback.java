/*
 * Turns the food-list request result for TrainFragment into handler messages. A parsed list is
 * stored in the fragment's mFoodList and what=3 is posted, which redraws the banner. Empty or
 * unparseable input posts what=4. Every path posts exactly one message, so the handler always ends
 * the footer refresh.
 */
package com.selrelor.better.fragment;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selrelor.better.bean.FoodBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

class FoodResponseCallback implements ResponseCallback {

    final TrainFragment fragment;

    FoodResponseCallback(TrainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The onSuccess payload is sent to handleFailure, which posts it as a toast message (what=2).
     * Only onComplete parses the food list.
     */
    @Override
    public void onSuccess(Object respString) {
        handleFailure((String) respString);
    }

    @Override
    public void onComplete(Object respString) {
        handleSuccess((String) respString);
    }

    /**
     * Shows the server error message directly and then posts a bare what=4. That message has no
     * obj, so the handler only ends the refresh and shows no second toast.
     */
    @Override
    public void onError(ErrorServerException e) {
        if (e != null) {
            ToastUtils.showShortToast(fragment.activity, e.getErrorMessage());
        }
        fragment.mHandler.sendEmptyMessage(4);
    }

    public void handleSuccess(String respString) {
        if (TextUtils.isEmpty(respString)) {
            fragment.mHandler.sendEmptyMessage(4);
            return;
        }
        // mFoodList is replaced even when parsing returns null. An earlier list is then lost, and
        // the banner is not redrawn.
        fragment.mFoodList = JsonParser.parseArray(respString, FoodBean[].class);
        if (fragment.mFoodList != null) {
            fragment.mHandler.sendEmptyMessage(3);
        } else {
            fragment.mHandler.sendEmptyMessage(4);
        }
    }

    /**
     * A non-empty string is posted as what=2 with the text in obj, so the handler toasts it. An
     * empty string becomes a bare what=4.
     */
    public void handleFailure(String respString) {
        if (!TextUtils.isEmpty(respString)) {
            Message msg = fragment.mHandler.obtainMessage();
            msg.what = 2;
            msg.obj = respString;
            fragment.mHandler.sendMessage(msg);
        } else {
            fragment.mHandler.sendEmptyMessage(4);
        }
    }
}
