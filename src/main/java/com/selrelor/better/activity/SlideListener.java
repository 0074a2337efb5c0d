/*
 * When the finish slider completes, it marks StepActivity finished, pauses the locator, resets the
 * slider, toggles the controls and stamps endTime in Unix seconds.
 */
package com.selrelor.better.activity;

import com.selrelor.better.wiget.SlideView;

class SlideListener implements SlideView.SlideCompleteListener {
    final StepActivity activity;

    /**
     * 结束滑块监听
     */
    SlideListener(StepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideComplete() {
        activity.firstFix = true;
        // Setting finished makes IdleTickRunnable skip later ticks, so the time shown stops.
        activity.finished = true;
        this.activity.locator.pause();
        this.activity.slideView.reset();
        this.activity.toggleControls();
        this.activity.stepBean.endTime = System.currentTimeMillis() / 1000L;
    }
}
