/*
 * Touch listener that consumes every event by returning true, so the view it is set on swallows
 * all touches.
 */
package com.selrelor.better.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final StepActivity activity;

    /**
     * 阻止其他点击操作
     */
    TouchListener(StepActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
