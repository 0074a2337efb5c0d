/*
 * Receives step counts from StepService and, once the fragment's views and step store exist, shows
 * each count on the progress ring and saves it as today's steps.
 */
package com.selrelor.better.fragment;

import android.util.Log;

import com.selrelor.better.service.StepService;

class StepCallback implements StepService.StepCountListener {

    final StepFragment fragment;

    StepCallback(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStepCount(int step) {
        Log.d("StepService.ICallback", "step:" + step);
        // Both fields are set up during the fragment's view setup and data load, so counts that
        // arrive before then are dropped rather than saved.
        if (fragment.mCircleBar != null && fragment.mStepRecord != null) {
            fragment.mCircleBar.setValue(step, false);
            fragment.mStepRecord.setSteps(step);
        }

    }
}
