/*
 * When the month wheel stops scrolling, re-highlights the item now under the selector through the
 * picker's month adapter; it stores nothing, and the scroll-start event is ignored.
 */
package com.selrelor.better.wiget;

import com.selrelor.better.wiget.wheelview.OnWheelScrollListener;
import com.selrelor.better.wiget.wheelview.WheelView;

class MonthScrollListener implements OnWheelScrollListener {

    final DOBPicker picker;

    MonthScrollListener(DOBPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        final String value = (String) picker.monthAdapter.getItem(wheel.getCurrentItem());
        picker.highlightSelected(value, picker.monthAdapter);
    }
}
