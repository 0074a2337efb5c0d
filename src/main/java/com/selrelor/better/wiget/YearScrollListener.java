/*
 * When the year wheel stops scrolling, re-highlights the item now under the selector through the
 * picker's year adapter; it stores nothing, and the scroll-start event is ignored.
 */
package com.selrelor.better.wiget;

import com.selrelor.better.wiget.wheelview.OnWheelScrollListener;
import com.selrelor.better.wiget.wheelview.WheelView;

class YearScrollListener implements OnWheelScrollListener {
    final DOBPicker picker;

    YearScrollListener(DOBPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        final String value = (String) picker.yearAdapter.getItem(wheel.getCurrentItem());
        picker.highlightSelected(value, picker.yearAdapter);
    }
}
