/*
 * Handles the response to the last-user-counter request that StepFragment sends on every resume.
 * It shows the distance of the first record of the first parsed counter as kilometres in the
 * fragment's distance text.
 */
package com.selrelor.better.fragment;

import android.text.TextUtils;

import com.selrelor.better.bean.CounterHistoryBean;
import com.selrelor.better.bean.RecordsBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.CommonUtils;

import java.util.List;

class DistanceResponseCallback implements ResponseCallback {

    final StepFragment fragment;

    DistanceResponseCallback(StepFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The response passed to onSuccess goes to handleFailure, which does nothing. Only onComplete
     * leads to the distance display.
     */
    @Override
    public void onSuccess(Object respString) {
        handleFailure((String) respString);
    }

    @Override
    public void onComplete(Object respString) {
        handleSuccess((String) respString);
    }

    @Override
    public void onError(ErrorServerException e) {
    }

    public void handleSuccess(String respString) {
        if (respString != null) {
            // Returns quietly when parsing yields null, an empty list, or a first counter with no
            // records, so the distance text keeps its previous value.
            List<CounterHistoryBean> beans = JsonParser.parseArray(respString, CounterHistoryBean[].class);
            if (beans == null || beans.size() == 0) return;
            if (beans.get(0).getRecords().isEmpty()) return;
            RecordsBean bean = beans.get(0).getRecords().get(0);
            // The distance is divided by 1000 before formatting. For example, a distance of 2500
            // becomes 2.5 and is then passed to formatFloatTwoDigits.
            float value = bean.distance / 1000.0F;
            String distance = CommonUtils.formatFloatTwoDigits(value);
            if (!TextUtils.isEmpty(distance)) {
                fragment.mKmText.setText(distance);
            }
        }
    }

    public void handleFailure(String respString) {
    }
}
